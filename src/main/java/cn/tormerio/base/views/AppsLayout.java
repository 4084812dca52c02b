/*
 * Horizontal row that builds all of its children at once from a GalleryAdapter, replacing any
 * previous children.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

public class AppsLayout extends LinearLayout {
	private Context context;
	private GalleryAdapter adapter;

	public AppsLayout(Context context) {
		super(context);
	}

	public AppsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/**
	 * 设置adapter对象,并添加视图
	 */
	public final void setAdapter(GalleryAdapter adapter) {
		this.adapter = adapter;
		// Old children are removed first, so calling setAdapter again rebuilds the row instead of
		// appending to it.
		this.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View view = adapter.getView(i, null, null);
			// Each adapter view must contain a gallery_line ImageView; otherwise this lookup
			// returns null and the next line throws.
			ImageView imageView = (ImageView) view.findViewById(R.id.gallery_line);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			// 10 px of horizontal padding per item, not scaled by density.
			view.setPadding(10, 0, 10, 0);
			setOrientation(LinearLayout.HORIZONTAL);
			// Adapter views are requested with a null convertView and parent, so every item is
			// built fresh.
			addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
}
