/*
 * Forwards each message's obj to the callback together with the URL fixed at construction, running
 * on the looper thread the handler was created on.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

/**
 * 相应Callback的处理器
 */
final class CallbackMessageHandler extends Handler
{
	final AsyncImageLoader loader;
	final ImageCallback callback;
	final String url;
	
	CallbackMessageHandler(AsyncImageLoader imageLoader,ImageCallback imageCallback,String imageURL)
	{
		loader = imageLoader;
		callback = imageCallback;
		url = imageURL;
	}
	
	@Override
	public final void handleMessage(Message message) {
		callback.onImageLoaded(message.obj, url);
	}
}
