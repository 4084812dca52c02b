package cn.tormerio.base.views;

/**
 * Told when the user pulls a view down far enough to refresh it.
 */
public interface OnRefreshListener {

	/**
	 * RefreshHeader.release calls this only when the header is let go past its refresh height.
	 */
	void onRefresh();
}
