/*
 * Background job like the plain image load, but for a sized variant of the URL. It asks the loader
 * for a name built from the URL and a fixed 160 by 120 size, then reads that name from the disk
 * cache or downloads it. Downloaded bitmaps are always saved, because saveToDisc is fixed to true,
 * and the result is posted to the handler.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ScaledImageLoadTask implements Runnable {
	final AsyncImageLoader loader;
	final String url;
	final int dwidth;
	final int dheight;
	final Context context;
	final boolean saveToDisc;
	final Handler handler;

	ScaledImageLoadTask(AsyncImageLoader imageLoader, String url, Context context,
			Handler handler) {
		this.loader = imageLoader;
		this.url = url;
		this.dwidth = 160;
		this.dheight = 120;
		this.context = context;
		this.saveToDisc = true;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// The cache lookup, the download and the save all use this sized name, never the raw
			// url.
			String strSized = loader.buildSizedFileName(url, dwidth,dheight);
			Bitmap bitmap = AsyncImageLoader.loadFromDiskCache(context, strSized);
			if (bitmap == null) {
				bitmap = AsyncImageLoader.downloadBitmap(strSized);
				if (saveToDisc) {
					AsyncImageLoader.saveToDiskCache(context, bitmap, strSized);
				}
			}
			// Posted even when bitmap is null; after OutOfMemoryError an empty message is posted.
			Message message = handler.obtainMessage(0, bitmap);
			handler.sendMessage(message);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
