package cn.tormerio.base.views;

/**
 * Told when the user cancels a LoadingDialog.
 */
public interface LoadingListener {

	/**
	 * Called on the dialog's cancel, not when it is simply dismissed.
	 */
	void onCancelLoadingDialog();
}
