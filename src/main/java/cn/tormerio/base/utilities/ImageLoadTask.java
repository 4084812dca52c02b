/*
 * Background job that fetches one image by URL. It tries the disk cache first, falls back to a
 * download, and optionally writes the downloaded bitmap back to disk. It then posts the bitmap as
 * the obj of a what-0 message to the given handler, so the result is delivered on that handler's
 * thread.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadTask implements Runnable {
	final AsyncImageLoader loader;
	final Context context;
	final String url;
	final boolean saveToDisc;
	final Handler handler;

	ImageLoadTask(AsyncImageLoader imageLoader, Context context, String url, boolean saveToDisc, Handler handler) {
		this.loader = imageLoader;
		this.context = context;
		this.url = url;
		this.saveToDisc = saveToDisc;
		this.handler = handler;
	}

	/**
	 * 先从缓存读取，如果没有缓存就从网络加载图片
	 */
	@Override
	public final void run() {
		try {
			Bitmap bitmap = AsyncImageLoader.loadFromDiskCache(context, url);
			if (bitmap == null) {
				bitmap = AsyncImageLoader.downloadBitmap(url);
				// Only freshly downloaded bitmaps are written to disk; a cache hit is not saved
				// again.
				if (saveToDisc) {
					AsyncImageLoader.saveToDiskCache(context, bitmap, url);
				}
			}
			// The bitmap is posted as is, so a null from the download reaches the handler as a
			// null obj.
			Message message = handler.obtainMessage(0, bitmap);
			handler.sendMessage(message);
		} catch (OutOfMemoryError error) {
			// On OutOfMemoryError the message carries no bitmap, so the callback still fires.
			error.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
