package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * Progress dialog with a message (view_loading_dialog). Cancelling it with the back key tells the
 * LoadingListener.
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
	private LoadingListener listener;
	private TextView messageView;

	public LoadingDialog(Context context, LoadingListener listener) {
		super(context);
		this.listener = listener;
		// The title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_loading_dialog);
		messageView = (TextView) findViewById(R.id.loading_message);
		// The dialog is its own cancel listener. A plain dismiss() is not a cancel, so only the
		// back key or cancel() reaches the LoadingListener.
		setOnCancelListener(this);
	}

	/**
	 * Shows the dialog with the given message.
	 */
	public final void show(String message) {
		messageView.setText(message);
		show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancelLoadingDialog();
	}
}
