package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home page's picture pager; a tap on a page goes to the click listener's didClick.
 */
public class AppsShowHomePageAdapter extends PagerAdapter {

	private List imageViewList;
	private AppsRootFragment clickListener;

	public AppsShowHomePageAdapter(Context context, List imageViewList) {
		this.imageViewList = imageViewList;
	}

	public void setClickListener(AppsRootFragment clickListener) {
		this.clickListener = clickListener;
	}

	public void setImageViewList(List imageViewList) {
		this.imageViewList = imageViewList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = (View) imageViewList.get(position);
		container.addView(view);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.didClick(v, position);
				}
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
