package cn.tormerio.base.views;

/**
 * Listener of an AppsDialog's buttons. The first and second buttons of a three-button dialog have
 * their own calls; the confirm button calls onConfirm, the cancel button and the back key onCancel.
 */
public interface DialogListener {

	void onConfirm();

	void onCancel();

	default void onFirstClick() {
	}

	default void onSecondClick() {
	}

	default void onSingleButtonClick() {
	}

	default void onDismiss() {
	}
}
