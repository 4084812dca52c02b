package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * The app's own identity: its id on the app server and its name.
 */
public class AppsProjectInfo {

	private static AppsProjectInfo instance;

	private Context context;
	public String appID;

	private AppsProjectInfo(Context context) {
		// The application context is kept, not the caller's, so the singleton never holds on to an
		// activity.
		this.context = context.getApplicationContext();
		appID = context.getString(R.string.app_id);
	}

	public static synchronized AppsProjectInfo getInstance(Context context) {
		// The first caller's context builds the instance, and later contexts are ignored.
		if (instance == null) {
			instance = new AppsProjectInfo(context);
		}
		return instance;
	}

	public String getAppName() {
		return context.getString(R.string.app_name);
	}
}
