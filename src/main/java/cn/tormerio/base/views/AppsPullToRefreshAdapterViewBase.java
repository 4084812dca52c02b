/*
 * Abstract pull-to-refresh base for list-like views that registers itself as the scroll listener
 * of its AbsListView during construction, leaving the scroll callbacks for subclasses to
 * implement.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public abstract class AppsPullToRefreshAdapterViewBase extends AppsPullToRefreshBase
		implements AbsListView.OnScrollListener {

	private int lastScrollState = -1;
	
	public AppsPullToRefreshAdapterViewBase(Context context,AttributeSet attrs) {
		super(context, attrs);
		((AbsListView)refreshableView).setOnScrollListener(this);
	}
	
}
