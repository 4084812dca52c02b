/*
 * Binds each photo-info list row to a PageInfo item: a new row is inflated once and given a skin
 * background image, and every call then fills the image, rating, name and price from the item at
 * that position.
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
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

/**
 * 图文列表适配器
 */
public final class PhotoInfoTabLevel2CellAdapter extends BaseListAdapter {

	/**
	 * Hands the context, a layout id and the item list to BaseListAdapter, whose items and context
	 * fields getView reads; getView inflates its own row layout.
	 */
	public PhotoInfoTabLevel2CellAdapter(Context context, List objects) {
		super(context,R.layout.adapter_tabs_photo_info_tab_level2_base_cell_sp,objects);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row is given the background bitmap, loaded through BitmapStore
		// from the skin path; a recycled row keeps the one it already has.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_cell, null);
			BitmapStore bitmapStore = BitmapStore.getInstance();
			Bitmap bitmap = bitmapStore.loadBitmapCached(context, AppsDataInfo.getInstance(getContext()).getSkinPath() + "/images/more-bg.png");
			convertView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		PageInfo vo =(PageInfo) items.get(position);
		
		ImageView img = (ImageView) convertView.findViewById(R.id.imageView);
		// getPicture1 must be non-null here because equals is called on it; an empty string skips
		// the image load entirely.
		if(!vo.getPicture1().equals("")){
	    ImageLoader.load(img, vo.getPicture1(), 80, 60);
		}
		((AppsRatingView) convertView.findViewById(R.id.rating_view)).setRating(vo.getRating1());

		TextView nameTV = (TextView) convertView.findViewById(R.id.textview_name);
		TextView priceTV = (TextView) convertView.findViewById(R.id.textview_price);
		nameTV.setText(vo.getTitle());

		// Price and unit are joined with a slash, for example price "12" and unit "kg" give
		// "12/kg".
		priceTV.setText(vo.getPrice() + "/" + vo.getUnit());
		return convertView;
	}
}
