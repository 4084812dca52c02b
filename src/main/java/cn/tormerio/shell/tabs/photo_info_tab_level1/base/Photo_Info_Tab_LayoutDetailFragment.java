/*
 * Shows one item's detail screen from its arguments alone, with no request of its own: the title,
 * an optional price row with a rating, and the HTML description in a web view. The arguments must
 * carry the item under "pageinfo" and a "show_price" flag. The base list fragment's openDetail
 * builds that bundle.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * 项目详情页面
 * */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_LayoutDetailFragment extends AppsNormalFragment {

	private Context context;

	public Photo_Info_Tab_LayoutDetailFragment() {
		super();
	}

	/**
	 * Takes the root fragment that opened this screen; the base list fragment passes itself here
	 * when it pushes the detail.
	 */
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_LayoutDetailFragment(AppsRootFragment appsRootFragment) {
		super(appsRootFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		View parent = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_base_detail,
				container, false);
		context = getActivity();
		// Callers must supply "pageinfo"; the title line below uses it with no null check.
		PageInfo pageInfo = (PageInfo) getArguments().getSerializable(
				"pageinfo");
		boolean isShowPrice = getArguments().getBoolean("show_price");
		((TextView) parent.findViewById(R.id.textview_title)).setText(pageInfo
				.getTitle());
		if (pageInfo.getPicture1() != null
				&& pageInfo.getPicture1().trim().length() > 0) {
		}
		ViewGroup priceView = (ViewGroup) parent
				.findViewById(R.id.priceview);
		// When the flag is false, or absent and so false, the price row keeps whatever visibility
		// the layout gives it.
		if (isShowPrice) {
			priceView.setVisibility(View.VISIBLE);
			AppsRatingView ratingView = (AppsRatingView) priceView
					.findViewById(R.id.ratingview);
			ratingView.setRating(pageInfo.getRating1());
			((TextView) priceView.findViewById(R.id.textivew_price))
					.setText(pageInfo.getPrice());
		}
		// The description HTML is loaded with an empty base URL, so relative links in it have no
		// base to resolve against.
		WebView webView = (WebView) parent.findViewById(R.id.myshow_description);
		webView.loadDataWithBaseURL("", pageInfo.getDetailDescription(),
				"text/html", "UTF-8", "");
		return parent;
	}
}
