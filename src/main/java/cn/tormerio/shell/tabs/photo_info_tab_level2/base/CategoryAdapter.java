/*
 * Builds the rows of a category list, where each PhotoInfoTabCategory shows its item name beside
 * an arrow icon taken from the app's current skin folder. Rows are recycled through convertView,
 * and getView reads the list handed to the constructor by position.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

/**
 * 展示子类目的Adapter
 * 
 */
public final class CategoryAdapter extends BaseListAdapter {

	/**
	 * 构造方法
	 * 
	 * @param context 上下文
	 * @param objects 列表数据
	 */
	public CategoryAdapter(Context context, List objects) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_cell_species, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, so every value for the row is set again below on each
		// call. Inflating with a null parent ignores the root's layout params from the XML.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_cell_species, null);
		}

		// Every element of the list must be a PhotoInfoTabCategory, or this cast throws
		// ClassCastException.
		PhotoInfoTabCategory photoInfoTabCategory = (PhotoInfoTabCategory) items.get(position);

		// 捆绑文字到控件上
		((TextView) convertView.findViewById(R.id.textview_title))
				.setText(photoInfoTabCategory.getItemName());

		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		BitmapStore.getInstance();
		// The arrow is looked up through the bitmap cache on every call. If it cannot be loaded
		// (null), the row keeps its existing background, which for a recycled row is the earlier
		// arrow.
		Bitmap arrowBitmap = BitmapStore.loadBitmapCached(context, AppsDataInfo.getInstance(getContext()).getSkinPath() + "/images/icon-arrow-01.png");

		if (arrowBitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(arrowBitmap));
		}

		return convertView;
	}
}
