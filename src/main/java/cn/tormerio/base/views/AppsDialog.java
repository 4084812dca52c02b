package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * Message dialog with one (type 1), two (type 2) or three (type 3) buttons, laid out from
 * view_apps_dialog: the buttons are fl, fm and fr from left to right. Type 1 shows fl only; type 2
 * shows fl (confirm) and fr (cancel); type 3 shows all three, fr being the confirm button.
 * It is shown before its texts are set, so the setters change the views in place. The cancel button
 * closes the dialog; the other buttons leave that to their listener.
 */
public class AppsDialog extends Dialog implements View.OnClickListener,
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	private TextView messageView;
	private Button leftButton;
	private Button middleButton;
	private Button rightButton;
	private Button confirmButton;

	private View.OnClickListener buttonClickListener;
	private DialogListener dialogListener;

	public AppsDialog(Context context, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_apps_dialog);
		messageView = (TextView) findViewById(R.id.dialog_message);
		leftButton = (Button) findViewById(R.id.fl);
		middleButton = (Button) findViewById(R.id.fm);
		rightButton = (Button) findViewById(R.id.fr);
		middleButton.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		rightButton.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
		confirmButton = type == 3 ? rightButton : leftButton;
		leftButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		setOnCancelListener(this);
		setOnDismissListener(this);
	}

	public final void setMessage(String message) {
		messageView.setText(message);
	}

	public final void setMessage(int resId) {
		messageView.setText(resId);
	}

	public final void setLeftButtonText(int resId) {
		leftButton.setText(resId);
	}

	public final void setRightButtonText(int resId) {
		rightButton.setText(resId);
	}

	/**
	 * The only button of a one-button dialog.
	 */
	public final void setCenterButtonText(int resId) {
		leftButton.setText(resId);
	}

	public final void setFirstButtonText(String text) {
		leftButton.setText(text);
	}

	public final void setSecondButtonText(String text) {
		middleButton.setText(text);
	}

	public final void setThirdButtonText(String text) {
		rightButton.setText(text);
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public final void setConfirmText(int resId) {
		confirmButton.setText(resId);
	}

	public final void setCancelText(int resId) {
		rightButton.setText(resId);
	}

	/**
	 * Takes every button click (the view's id tells the button) in place of the DialogListener.
	 */
	public final void setButtonClickListener(View.OnClickListener listener) {
		this.buttonClickListener = listener;
	}

	public final void setDialogListener(DialogListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (buttonClickListener != null) {
			buttonClickListener.onClick(v);
		} else if (dialogListener != null) {
			if (v == confirmButton) {
				dialogListener.onConfirm();
			} else if (v == leftButton) {
				dialogListener.onFirstClick();
			} else if (v == middleButton) {
				dialogListener.onSecondClick();
			} else {
				dialogListener.onCancel();
				dismiss();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (dialogListener != null) {
			dialogListener.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialogListener != null) {
			dialogListener.onDismiss();
		}
	}
}
