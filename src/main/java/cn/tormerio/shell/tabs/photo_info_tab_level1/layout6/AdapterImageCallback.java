package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Image-load callback that the layout-6 adapter hands the loader for each row; it keeps a
 * reference to that adapter, and its hook ignores the loaded image.
 */
final class AdapterImageCallback implements ImageCallback {

	final PhotoInfoTabLayout6Adapter adapter;

	AdapterImageCallback(PhotoInfoTabLayout6Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object imageDrawable, String imageUrl) {
	}
}
