package cn.tormerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a choose view, one view_category_item each (name in gallery_bt, underline in
 * gallery_line).
 */
public class CategoryChooseAdapter extends GalleryAdapter {
	private ArrayList categories;
	private Context context;
	/**
	 * The x offset (Integer) of every item in the row, filled as the row asks for the items in order.
	 */
	public List itemOffsets = new ArrayList();
	private int nextOffset = 0;

	public CategoryChooseAdapter(ArrayList categories, Context context) {
		this.categories = categories;
		this.context = context;
	}

	public final void setCategories(ArrayList categories) {
		this.categories = categories;
		itemOffsets.clear();
		nextOffset = 0;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_category_item, null);
		TextView textView = (TextView) view.findViewById(R.id.gallery_bt);
		textView.setText(((PhotoInfoTabCategory) categories.get(position)).getItemName());
		// The row places the items one after another, each widened by its 10 + 10 padding.
		if (position == itemOffsets.size()) {
			itemOffsets.add(Integer.valueOf(nextOffset));
			int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(unspecified, unspecified);
			nextOffset += view.getMeasuredWidth() + 20;
		}
		return view;
	}
}
