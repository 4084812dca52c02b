package cn.tormerio.base.views;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Sizes the AppsFitnessImageView to fit a loaded picture into the given width and height and hides
 * its progress bar.
 */
final class FitnessSizeCallback implements ImageCallback {
	final AppsFitnessImageView view;
	final int[] fits;

	FitnessSizeCallback(AppsFitnessImageView view, int[] fits) {
		this.view = view;
		this.fits = fits;
	}

	@Override
	public final void onImageLoaded(Object image, String url) {
		// A null image leaves the view's size alone, but the progress bar is hidden in both cases.
		if (image != null) {
			view.fitBitmapToSize((Bitmap) image, fits);
		}
		view.setProgressHidden(true);
	}
}
