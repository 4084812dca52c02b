/*
 * Builds rows for entries that can be called. Each PageInfo shows a 160 by 120 thumbnail, its
 * title, its brief description with tags stripped and entities decoded, and a call button. Rows
 * are recycled through convertView, so every call resets the image, the text and the button
 * listener for the current entry.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.List;

/**
 * The Adapter for showing page entries with a call button
 *
 */
public final class PhoneListAdapter extends BaseListAdapter {	

	public PhoneListAdapter(Context context,  List objects) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_layout6,  objects);
	}
	
    
	/**
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout6, null);		
		}
				
		// Elements must be PageInfo or null. A null entry leaves a recycled row's old content and
		// click listener in place.
		PageInfo pageInfo = (PageInfo) items.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.level2_layout6_imageView1);
		  if(pageInfo!=null){  		
		    if(pageInfo.getPicture1() != null && !pageInfo.getPicture1().equals("")) {
		    	ImageLoader.load(imageView, pageInfo.getPicture1(), 160, 120);
		    } else {
		    	imageView.setImageDrawable(null);
		    }
				// 捆绑文字到控件上
			((TextView) convertView.findViewById(R.id.level2_layout6_textview_title)).setText(pageInfo.getTitle());
			
			TextView description=((TextView) convertView.findViewById(R.id.level2_layout6_textview_desc));
			// An empty description clears the recycled row's earlier text.
			if(!TextUtils.isEmpty(pageInfo.getBriefDescription())){
				description.setText(Utils.decodeHtmlEntities(AppsUtil.stripHtmlTags(pageInfo.getBriefDescription())));	
			} else {
				description.setText("");
			}
			Button tel=(Button) convertView.findViewById(R.id.level2_layout6_tel);
			// A new listener is bound on every call, so a recycled row's button dials the entry
			// now shown, not the one the row was first built for.
			tel.setOnClickListener(new PhoneClickListener(this,pageInfo));
		}
		
		return convertView;
	}
}
