/*
 * Closes the host Activity when the dialog is confirmed or cancelled; the first and second buttons
 * do nothing. The context must be an Activity for the cast to succeed.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;

import cn.tormerio.base.views.DialogListener;

/*
* 关闭Activity的监听listener
*/
final class FinishActivityListener implements DialogListener {

	final Context context;

	FinishActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onFirstClick() {
	}

	@Override
	public final void onSecondClick() {
	}

	@Override
	public final void onConfirm() {
		((Activity) context).finish();
	}

	@Override
	public final void onCancel() {
		((Activity) context).finish();
	}

}
