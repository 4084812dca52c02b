/*
 * Handler that hands each received message's obj to a ResultCallback, on the thread whose looper
 * this handler was created with.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
	final ResultCallback callback;

	CallbackHandler(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message message) {
		callback.onResult(message.obj);
	}
}
