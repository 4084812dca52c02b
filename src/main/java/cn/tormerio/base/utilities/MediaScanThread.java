package cn.tormerio.base.utilities;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media scanner about an image saved under cachedImages, named by the url's UUID and last
 * segment.
 */
final class MediaScanThread extends Thread {
	final Context context;
	final String imageURL;

	MediaScanThread(Context context, String imageURL) {
		this.context = context;
		this.imageURL = imageURL;
	}

	@Override
	public final void run() {
		String path = BitmapStore.getStorageRoot() + context.getPackageName() + "/cachedImages/"
				+ AsyncImageLoader.cachedFileName(imageURL);
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
