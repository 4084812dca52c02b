package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Callback the detail fragment passes when it loads the share picture after showing cached
 * details; it keeps the fragment, and its hook ignores the result.
 */
final class CachedShareImageCallback implements ImageCallback {
	final Photo_Info_Tab_Level1Layout6DetailFragment detailFragment;

	CachedShareImageCallback(Photo_Info_Tab_Level1Layout6DetailFragment detailFrangment) {
		detailFragment = detailFrangment;
	}

	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
	}
}
