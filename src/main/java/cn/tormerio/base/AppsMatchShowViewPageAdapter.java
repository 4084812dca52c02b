/*
 * Pager adapter over a prepared list of AppsMatchImageView pages. It adds a page to the pager when
 * it is created and removes it when it is destroyed. A tap on a page's inner image reports that
 * page's position to pagerListener. Each view also serves as its page's key.
 */
package cn.tormerio.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsMatchImageView;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;

public class AppsMatchShowViewPageAdapter extends PagerAdapter {

	/**
	 * Every element must be an AppsMatchImageView, because instantiateItem casts to that type.
	 */
	private ArrayList items;
	ViewGroup.LayoutParams layoutParams;
	/**
	 * While this is null, taps on pages are ignored.
	 */
	PagerListener pagerListener;

	public AppsMatchShowViewPageAdapter(ArrayList items) {
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) items
				.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		AppsMatchImageView contentImageView = (AppsMatchImageView) items
				.get(position);
		
		AppsImageView toolImageView = (AppsImageView) contentImageView.findViewById(R.id.apps_match_image_view);
		
		 // The click listener is set again each time the page is created, always with the current
		 // position.
		 toolImageView.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View clickedView) {
					if (pagerListener != null)
						pagerListener.clickOn(position);
				}
			});
		 
		((ViewPager) container).addView((View) items.get(position),
				layoutParams);
		return items.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
