package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * List with a pull-down refresh header (view_refresh_header) and a load-more footer
 * (view_refresh_footer). Pulling the top of the list down past the header height and letting go
 * calls onRefresh; the last row coming into view calls onLoadMore while loading more is enabled and
 * not everything is loaded. A row click is passed on with the row's position in the adapter's data.
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private RefreshHeader header;
	private TextView footerText;
	private float lastY = -1;

	private boolean pullRefreshEnabled = false;
	private boolean pullLoadEnabled = false;
	private boolean allLoaded = false;
	private boolean loadingMore = false;
	/** The last row in view and the row count at the last scroll, see onScroll. */
	private int lastVisible = -1;
	private int lastTotal = -1;

	private RefreshListener refreshListener;
	private ItemClickListener itemClickListener;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context, null);
		addHeaderView(header.view, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, null);
		footerText = (TextView) footer.findViewById(R.id.refresh_footer_text);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		setOnItemClickListener(this);
	}

	public final void enablePullRefresh() {
		pullRefreshEnabled = true;
	}

	public final void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		updateFooter();
	}

	/**
	 * With everything loaded the footer says so and no more pages are asked for.
	 */
	public final void setAllLoaded(boolean loaded) {
		allLoaded = loaded;
		updateFooter();
	}

	public final void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public final void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public final void stopRefresh() {
		header.close();
	}

	public final void stopLoadMore() {
		loadingMore = false;
		updateFooter();
	}

	public final void resetState() {
		stopRefresh();
		stopLoadMore();
	}

	private void updateFooter() {
		footerText.setVisibility(pullLoadEnabled ? View.VISIBLE : View.GONE);
		if (allLoaded) {
			footerText.setText(R.string.refresh_all_loaded);
		} else if (loadingMore) {
			footerText.setText(R.string.refresh_loading);
		} else {
			footerText.setText(R.string.refresh_load_more);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A drag that a row started reaches the list without its ACTION_DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !header.refreshing && getFirstVisiblePosition() == 0
					&& (header.getHeight() > 0 || deltaY > 0)) {
				// The header follows half the finger's travel.
				header.pullTo(header.getHeight() + (int) (deltaY / 2));
				setSelection(0);
			}
			break;
		default:
			lastY = -1;
			if (pullRefreshEnabled && !header.refreshing && header.getHeight() > 0) {
				header.release(refreshListener);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		// A layout that shows the same rows again (as after a failed load) asks for no page again.
		boolean moved = firstVisibleItem + visibleItemCount != lastVisible || totalItemCount != lastTotal;
		lastVisible = firstVisibleItem + visibleItemCount;
		lastTotal = totalItemCount;
		if (moved && pullLoadEnabled && !allLoaded && !loadingMore && !header.refreshing && refreshListener != null
				&& dataCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
			loadingMore = true;
			updateFooter();
			refreshListener.onLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position - getHeaderViewsCount());
		}
	}
}
