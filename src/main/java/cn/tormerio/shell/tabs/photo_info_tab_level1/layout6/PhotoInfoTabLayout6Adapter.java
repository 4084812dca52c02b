/*
 * Binds the layout-6 list rows. Position 0 becomes a banner cell showing the title over a picture,
 * and every other position a cell with a title, a plain-text summary and a thumbnail. Row 0 is
 * always built fresh, while other rows reuse a recycled view only when its tag is null, the mark
 * of a non-banner cell.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

public final class PhotoInfoTabLayout6Adapter extends
		AppsBaseAdapter {

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public PhotoInfoTabLayout6Adapter(Context context, List items) {
		super(context,
				R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, items);
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		boolean hasBanner = position == 0;
		// A fresh view is inflated when there is no convertView, for row 0, or when the recycled
		// view carries the banner tag, so a banner view is never reused for a plain row.
		if (convertView == null || (position != 0 && convertView.getTag() != null)
				 || position == 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (hasBanner) {
				/** 第一个顶部需要放滚动的照片 **/
				convertView = inflater.inflate(
						R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell, null);
				convertView.setTag(1);
			} else {
				convertView = inflater.inflate(
						R.layout.adapter_tabs_photo_info_tab_level1_layout6_cell2,
						null);
				convertView.setTag(null);
			}
		}
		// Items must be PageInfo objects; any other type fails this cast.
		PageInfo pageInfo = ((PageInfo) this.dataList.get(position));
		if (hasBanner) {
			AbsListView.LayoutParams layoutLp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View parentView = convertView.findViewById(R.id.parentLayout);
			layoutLp.height = Utils.getScreenWidthDp(context, 1.3333334f);
			parentView.setLayoutParams(layoutLp);
			((TextView) convertView.findViewById(R.id.mbase_frist_textiew))
					.setText(pageInfo.getTitle());

			AppsImageView appsImageView = (AppsImageView) convertView
					.findViewById(R.id.mbase_frist_imageview);
			// The banner picture goes through the view's own loadImage with the row position, not
			// through the shared loader used for thumbnails.
			appsImageView.loadImage(pageInfo.getPicture1(), position);
		} else {
			((TextView) convertView.findViewById(R.id.textview_title))
					.setText(pageInfo.getTitle());

			TextView textView = (TextView) convertView
					.findViewById(R.id.textview_desc);
			// An empty brief description clears the old text in a reused row.
			if (!TextUtils.isEmpty(pageInfo.getBriefDescription()))
				textView.setText(AppsUtil.stripHtmlTags(pageInfo
						.getBriefDescription()));
			else
				textView.setText("");
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.imageView1);
			// The thumbnail is tagged with its row position, the same position passed to the
			// loader next.
			imageview.setTag(new Integer(position));
			imageLoader.displayIndexedImage(context, pageInfo.getPicture1(), position, imageview,
					new AdapterImageCallback(this));
		}
		return convertView;
	}
}
