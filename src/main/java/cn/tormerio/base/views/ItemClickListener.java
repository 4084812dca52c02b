package cn.tormerio.base.views;

/**
 * Told the position, within the adapter's data, of a clicked row of an AppsRefreshListView.
 */
public interface ItemClickListener {

	/**
	 * The position indexes the adapter's data, so it can be passed straight to its get.
	 */
	void onItemClick(int position);
}
