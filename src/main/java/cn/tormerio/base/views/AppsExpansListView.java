/*
 * BaseView subclass that stores its context and an expanded flag that starts false, and acts as
 * its own click listener.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppsExpansListView extends BaseView implements View.OnClickListener {
	private boolean expanded=false;
	private Context context;
	
	public AppsExpansListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	@Override
	public void onClick(View v) {
	}
}
