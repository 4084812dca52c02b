/*
 * Handler bound to one request URL that passes each message's obj to an ImageCallback together
 * with that URL, so the callback can tell which request finished.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class ImageResultHandler extends Handler {
	final AsyncImageLoader loader;
	final ImageCallback callback;
	final String url;

	ImageResultHandler(AsyncImageLoader imageLoader, ImageCallback callback, String url) {
		super();
		this.loader = imageLoader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		callback.onImageLoaded(message.obj, url);
	}
}
