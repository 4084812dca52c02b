/*
 * Placeholder view shown when there is nothing to display. It inflates a layout holding a single
 * message text view and adds it so it fills this view. Callers switch the text between an
 * empty-content message and a no-connection message, both taken from string resources.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

public class AppsEmptyView extends BaseView {
	private View contentView;

	private Context context;
	private Resources resources;
	public TextView messageView;

	public AppsEmptyView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
		// Both constructors inflate the content, so messageView is set before showEmpty or
		// showNoConnection can run.
		initView();
	}

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.base_empty_view, null);
		messageView=(TextView) contentView.findViewById(R.id.mybase_emtyView_text);
		LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.addView(contentView,eParams);
	}
	public final void showEmpty() {
		messageView.setText(resources.getString(R.string.content_empty));
	}
	public final void showNoConnection() {
		messageView.setText(resources.getString(R.string.no_connect));
	}
}
