/*
 * A paged item list for one category of a tab, loaded from a different endpoint that also takes
 * categoryId. It uses PageInfoAdapter rows, and its detail screen hides the price.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2LayoutInfoListFragment extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	/**
	 * Must be set before the view is created, because the inherited onCreateView requests page 1
	 * at once and this value becomes customizeTabId and part of the cache key.
	 */
	protected String tabId;

	/**
	 * Sent as the categoryId parameter with every page request.
	 */
	protected String categoryId;

	@Override
	protected final BaseListAdapter createAdapter(List items) {
		return new PageInfoAdapter(getActivity(), items);
	}

	@Override
	protected final void prepareDetailArguments(Bundle args) {
		args.putBoolean("show_price", false);
	}

	@Override
	protected final void requestPage(int page) {
		// currentPage is set when the request is sent; a successful response then overwrites it
		// with the server's current value.
		currentPage = page;
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("customizeTabId", tabId);
		data.put("current", String.valueOf(page));
		data.put("categoryId", categoryId);
		data.put("jsoncallback", "apps123callback");
		// Every page shares this URL, so the cache key depends on tabId and the inherited cacheKey
		// but not on categoryId.
		requestUrl = serverUrl+"/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action";
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, requestUrl, data);
	}
	

	/**
	 * Makes cache reads and writes in the base class use tabId.
	 */
	@Override
	protected final String getCustomizeTabId() {
		return tabId;
	}
}
