/*
 * ImageCallback that the detail fragment hands its image loader when cached data has a share
 * picture; it holds that fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import cn.tormerio.base.utilities.ImageCallback;

final class DetailImageCallback implements ImageCallback {
    final Photo_Info_Tab_Level2Layout6DetailFragment fragment;


    DetailImageCallback(final Photo_Info_Tab_Level2Layout6DetailFragment fragment) {
        this.fragment = fragment;
    }


	@Override
	public void onImageLoaded(Object image, String url) {
			
		
	}



}
