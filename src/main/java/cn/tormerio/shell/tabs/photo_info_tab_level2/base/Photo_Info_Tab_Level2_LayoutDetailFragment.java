/*
 * Shows one item in detail from its arguments: the title, an HTML description in a WebView, and
 * the rating and price only when "show_price" is true. The opening list fragment puts the item
 * under "pageinfo" and pushes this screen with itself as parent.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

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

public class Photo_Info_Tab_Level2_LayoutDetailFragment extends AppsNormalFragment {

	private Context context;

	/**
	 * No-argument form for the framework to use when it recreates the fragment; arguments then
	 * come back from the saved state.
	 */
	public Photo_Info_Tab_Level2_LayoutDetailFragment() {
		super();
	}

	/**
	 * Used by the list fragment's openDetail so this screen knows its parent fragment.
	 */
	public Photo_Info_Tab_Level2_LayoutDetailFragment(AppsRootFragment parent) {
		super(parent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().findViewById(R.id.sharedButton);
		
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base_detail, container,
				false);
		context = getActivity();
		// "pageinfo" must be set; a missing bundle or item makes the calls below throw.
		PageInfo vo = (PageInfo) getArguments().getSerializable("pageinfo");
		// Bundle.getBoolean returns false for a missing key, so the price block stays hidden
		// unless a caller sets the flag.
		boolean showPrice = getArguments().getBoolean("show_price");

		((TextView) rootView.findViewById(R.id.textview_title)).setText(vo
				.getTitle());
		if (vo.getPicture1() != null) {
			vo.getPicture1().trim().length();
		}

		ViewGroup priceView = (ViewGroup) rootView.findViewById(R.id.priceview);
		// Visibility is only changed when the flag is true; otherwise the price block keeps the
		// visibility set in the layout.
		if (showPrice) {
			priceView.setVisibility(View.VISIBLE);

			((AppsRatingView) priceView.findViewById(R.id.ratingview))
					.setRating(vo.getRating1());
			((TextView) priceView.findViewById(R.id.textivew_price))
					.setText(vo.getPrice());
		}

		WebView wb_description = (WebView) rootView
				.findViewById(R.id.myshow_description);
		// The description is loaded as UTF-8 HTML with an empty base URL and an empty history URL.
		wb_description.loadDataWithBaseURL("", vo.getDetailDescription(),
				"text/html", "UTF-8", "");
		return rootView;
	}
}
