/*
 * Grid adapter for the "more" page, where each cell shows the title of an AppsFragmentInfo from
 * the data list, an icon and a background chosen by position. The icon comes from the entry at the
 * same position in AppsDataInfo's more-icons list; each entry is a list whose first element is a
 * file name under the assets icon folder. The background image depends on the position alone, not
 * on the item. Both images are loaded through the shared BitmapStore cache, and each is wrapped in
 * a new BitmapDrawable.
 */
package cn.tormerio.shell.more.layout3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

/**
 * 
 * MoreLayout3Adapter.java
 * <p/>
 * 更多
 */

public final class MoreLayout3Adapter extends AppsBaseAdapter {

	public MoreLayout3Adapter(Context context, List data, View view) {
		super(context, data, view);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Cells are recycled, so the layout is inflated only when there is no old view to reuse;
		// every field is then rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.adapter_more_layout3, null);
		}

		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataList.get(position);
		TextView mtextView = (TextView) convertView
				.findViewById(R.id.tv_more_layout3);
		mtextView.setText(fragmentInfo.getTitle());
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.lv_more_layout3);
		// Icons are matched to items by position; items past the end of the icon list get no icon,
		// so a recycled cell's old image is cleared first.
		imageView.setBackgroundDrawable(null);
		if (position < AppsDataInfo.getInstance(context).getAllMoreIconsList().size()) {
			// An empty icon entry leaves the cell without an icon. Otherwise the first file name
			// in the entry is appended to the icon folder path.
			if (((List) AppsDataInfo.getInstance(context).getAllMoreIconsList().get(
					position)).size() > 0
					&& AppsDataInfo.getInstance(context).getAllMoreIconsList().get(
							position) != null) {
				String iconFileName = (String) ((List) AppsDataInfo.getInstance(context)
						.getAllMoreIconsList().get(position)).get(0);
				BitmapStore bitmapstore = BitmapStore.getInstance();
				Bitmap image = bitmapstore.loadBitmapCached(context,
						"assets/projectinfo/www/images/icon/" + iconFileName);
				Drawable drawable = new BitmapDrawable(image);
				imageView.setBackgroundDrawable(drawable);
			}
		}
		
		LinearLayout gridviewbackground = (LinearLayout) convertView.findViewById(R.id.lin_more_img_layout3);
		StringBuffer imgbg=new StringBuffer();
		// Background file names are 1-based: position 0 loads more_layout3_icon_bg1.png and
		// position 2 loads more_layout3_icon_bg3.png, so each position needs its own file.
		imgbg.append("assets/projectinfo/www/css/").append("more_layout3_icon_bg").append((position+1)).append(".png");
		Bitmap bg_img=BitmapStore.getInstance().loadBitmapCached(context, imgbg.toString());
		Drawable bg_drawable=new BitmapDrawable(bg_img);
		gridviewbackground.setBackgroundDrawable(bg_drawable);
		return convertView;
	}
}
