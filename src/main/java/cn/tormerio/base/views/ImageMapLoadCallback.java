package cn.tormerio.base.views;

import java.util.Map;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Keeps a loaded picture in the caller's map under its url and hides the AppsImageView's progress
 * bar; the loader sets the picture on the image view itself.
 */
final class ImageMapLoadCallback implements ImageCallback {
	final AppsImageView view;
	final Map map;

	ImageMapLoadCallback(AppsImageView view, Map map) {
		this.view = view;
		this.map = map;
	}

	@Override
	public final void onImageLoaded(Object image, String url) {
		// Only non-null pictures are stored, so the map never holds null under a url, and the bar
		// hides either way.
		if (image != null) {
			map.put(url, image);
		}
		view.setProgressHidden(true);
	}
}
