/*
 * Content page for a level-two photo gallery item: it reads a PageInfo under "pageinfo" and a
 * "show_price" flag from the arguments, sets the title, shows the rating and price panel only when
 * the flag is set, and loads the item's HTML description into a WebView.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

/*
 * 内容fragment
 */

@SuppressLint("ValidFragment")
public class Photo_Gallery_Level2_LayoutDetail_Content_Fragment extends AppsNormalFragment {

    private Context activityContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().findViewById(R.id.sharedButton);

        final View view = inflater.inflate(
                R.layout.fragment_tabs_photo_gallery_level2_base_content,
                container, false);
        activityContext = getActivity();

        // Arguments must be present and hold a PageInfo; a missing entry leaves pageInfo null and
        // the title call below throws.
        PageInfo pageInfo = (PageInfo) getArguments().getSerializable("pageinfo");

        boolean isShowPrice = getArguments().getBoolean("show_price");

        TextView textViewTitle = (TextView) view.findViewById(R.id.textview_title);
        textViewTitle.setText(pageInfo.getTitle());

        if (pageInfo.getPicture1() != null && pageInfo.getPicture1().trim().length() > 0) {
        }

        ViewGroup priceView = (ViewGroup) view.findViewById(R.id.priceview);
        // When the flag is false the panel keeps the visibility given in the layout.
        if (isShowPrice) {
            priceView.setVisibility(View.VISIBLE);
            ((AppsRatingView) priceView.findViewById(R.id.ratingview)).setRating(pageInfo.getRating1());
            ((TextView) priceView.findViewById(R.id.textivew_price)).setText(pageInfo.getPrice());
        }

        // 加载html
        WebView myshow_description=(WebView)view.findViewById(R.id.myshow_description);
        // The description is rendered as UTF-8 HTML rather than plain text, so its markup is
        // interpreted.
        myshow_description.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8", "");

        return view;
    }

}
