/*
 * Builds rows for the entries of one category, where each PageInfo shows an 80 by 60 thumbnail,
 * its title and its brief description over a skin background image. Rows are recycled through
 * convertView. The background is set once, when a row is created, while the image and text are
 * refreshed on every call.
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
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

/**
 * 展示某个子类目下的列表数据的Adapter
 * 
 */
public final class PageInfoAdapter extends BaseListAdapter {

	/**
	 * 构造方法
	 * 
	 * @param context 上下文
	 * @param objects 列表数据
	 */
	public PageInfoAdapter(Context context, List objects) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_base_sp, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level2_base_list, null);

			// The skin background is applied only to newly inflated rows, since recycled rows
			// already carry it.
			BitmapStore.getInstance();
			Bitmap bitmap = BitmapStore.loadBitmapCached(context, AppsDataInfo.getInstance(getContext()).getSkinPath() + "/images/more-bg.png");
			convertView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		// Elements must be PageInfo or null. Any other type throws ClassCastException here.
		PageInfo pageInfo = (PageInfo) items.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		// A null entry leaves a recycled row showing its previous image and text.
		if (pageInfo != null) {
			// Rows with no picture URL skip loading and clear a recycled row's earlier image.
			if (pageInfo.getPicture1() != null && !pageInfo.getPicture1().equals("")) {
				ImageLoader.load(imageView, pageInfo.getPicture1(), 80, 60);
			} else {
				imageView.setImageDrawable(null);
			}
			// 捆绑文字到控件上
			((TextView) convertView.findViewById(R.id.textview_title)).setText(pageInfo.getTitle());

			((TextView) convertView.findViewById(R.id.textview_desc)).setText(pageInfo.getBriefDescription());
		}

		return convertView;
	}
}
