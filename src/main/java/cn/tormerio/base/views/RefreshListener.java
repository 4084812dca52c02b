package cn.tormerio.base.views;

/**
 * Listener of an AppsRefreshListView: a pull-down refresh and the loading of the next page.
 */
public interface RefreshListener extends OnRefreshListener {

	/**
	 * Asks for the next page, as distinct from the inherited pull-down onRefresh.
	 */
	void onLoadMore();
}
