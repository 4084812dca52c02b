/*
 * Handles the dev-mode server picker on the splash screen. Each button stores a server choice in
 * the AppsDataInfo singleton, resumes startup and closes the dialog. Cancel finishes the splash
 * activity instead.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.AppsSplashActivity;

/*
 * 选择Dev118或Dev108则切换到对应的开发服务器、选择Pro则切换到Pro服务器、取消则直接关闭启动页。
 */
final class DevServerDialogListener implements DialogListener {

	final Context context;
	final AppsDialog dialog;

	DevServerDialogListener(Context context, AppsDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onFirstClick() {
		// The server is set before continueStartup so that startup uses the chosen one. The
		// context must be an AppsSplashActivity, or the cast throws.
		AppsDataInfo.getInstance(context).SetDevelopment_118Server();
		((AppsSplashActivity) context).continueStartup();
		dialog.dismiss();
	}

	@Override
	public void onSecondClick() {
		AppsDataInfo.getInstance(context).SetProductionServer();
		((AppsSplashActivity) context).continueStartup();
		dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		AppsDataInfo.getInstance(context).SetDevelopment_108Server();
		((AppsSplashActivity) context).continueStartup();
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		((AppsSplashActivity) context).finish();
	}

}
