/*
 * Lists one category's entries for a customized tab as PhoneListAdapter rows, fetching them page
 * by page, and opens a chosen entry in the layout6 detail fragment. The cacheKey set by the
 * constructor is also sent to the server as the category id.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6InfoListFragment extends  Photo_Info_Tab_Level2LayoutDetailBaseFragmentt{
    protected String customizeTabId;

	/**
	 * Leaves customizeTabId null.
	 */
	public Photo_Info_Tab_Level2Layout6InfoListFragment() {
	}

    @SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout6InfoListFragment(String customizeTabId, String cacheKey) {
		this.customizeTabId = customizeTabId;
        this.cacheKey = cacheKey;
	}
	
	
	@Override
	protected final String getCustomizeTabId() {
		return customizeTabId;
	}


	@Override
	protected final BaseListAdapter createAdapter(List result) {
		return new PhoneListAdapter(getActivity(), result);
	}


	@Override
	protected final void requestPage(int page) {
		// The sender is created on the first page request and reused for later pages.
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}		
		Map params = new HashMap();
		params.put("customizeTabId", customizeTabId);
		// The page number is sent as text; for example, page 2 is sent as "2".
		params.put("current", String.valueOf(page));
		params.put("categoryId", cacheKey); 
		params.put("jsoncallback", "apps123callback");
		// The address is kept in the inherited requestUrl field. The reply is delivered to this
		// fragment, which is passed as the listener.
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
	
		if (loadingDialog != null) {
			 loadingDialog.show(Utils.getResourceString(context, R.string.str_loading));
		 }
		httpRequest.sendRequest(this, requestUrl, params);

	}


	@Override
	protected final void openDetail(VO vo) {
		// vo must be a PageInfo. Its id goes both into the arguments and straight into the detail
		// fragment's contentId field.
		final PageInfo pageInfo = (PageInfo) vo;
		Log.i("gg", "onItemClick");
		Bundle args = new Bundle();
		args.putSerializable("id", pageInfo.getId());
		prepareDetailArguments(args);
		Photo_Info_Tab_Level2Layout6DetailFragment detailFragment = new Photo_Info_Tab_Level2Layout6DetailFragment(this);
		detailFragment.contentId=pageInfo.getId();
		pushNext(detailFragment, true);
		// The detail fragment reads this "id" argument in onCreateView, so the bundle must be in
		// place before its view is created.
		detailFragment.setArguments(args);
	}


}
