package cn.tormerio.base;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the version check when the message scheduled by scheduleVersionCheck arrives.
 */
final class VersionCheckHandler extends Handler {

	final AppsFragmentActivity activity;

	VersionCheckHandler(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.checkAppVersion();
		}
	}
}
