package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Hides the progress bar of an AppsImageView once its picture has loaded (or failed to load); the
 * loader sets the picture on the image view itself.
 */
final class ImageLoadCallback implements ImageCallback {
	final AppsImageView view;

	ImageLoadCallback(AppsImageView view) {
		this.view = view;
	}

	@Override
	public final void onImageLoaded(Object image, String url) {
		// This also runs for a null image, so the progress bar is hidden whatever the outcome.
		view.setProgressHidden(true);
	}
}
