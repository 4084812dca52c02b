package cn.tormerio.base.views;

import android.graphics.Bitmap;

import java.util.Map;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Keeps a loaded picture in the caller's map under its url, sizes the AppsFitnessImageView to the
 * screen width at the picture's aspect ratio and hides its progress bar.
 */
final class FitnessMapCallback implements ImageCallback {
	final AppsFitnessImageView view;
	final Map map;

	FitnessMapCallback(AppsFitnessImageView view, Map map) {
		this.view = view;
		this.map = map;
	}

	@Override
	public final void onImageLoaded(Object image, String url) {
		if (image != null) {
			map.put(url, image);
			view.fitBitmapToScreen((Bitmap) image);
		}
		view.setProgressHidden(true);
	}
}
