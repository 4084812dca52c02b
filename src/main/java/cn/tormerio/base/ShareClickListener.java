package cn.tormerio.base;

/**
 * Receives clicks on the navigation bar's share button.
 */
public interface ShareClickListener {

	void onShareClick();
}
