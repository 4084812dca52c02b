/*
 * Container that inflates a layout holding an AppsImageView, adds it so it fills this view, and
 * keeps a reference to that image view.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

public class AppsMatchImageView extends BaseView {
	private AppsImageView imageView;
	private View view;
	private Context context;
	/**
	 * Path under the external storage root, computed once when the class loads.
	 */
	public static final String storageDir = Environment.getExternalStorageDirectory()+ "/zhangxin";

	public AppsMatchImageView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.base_match_image, null);
		this.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The inflated layout must contain an AppsImageView with this id for the cast to succeed.
		imageView = (AppsImageView) view
				.findViewById(R.id.apps_match_image_view);
	}

}
