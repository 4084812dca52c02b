/*
 * Abstract base for paged gallery list fragments: onCreate captures the context, builds a loading
 * dialog, reads the server address and starts an empty item list, and onCreateView inflates a
 * pull-to-load list with this fragment as refresh listener. On resume it either requests data
 * through onRefresh or, when items and photoInfo are already present, binds a subclass-built
 * adapter and sets the empty and all-loaded state. onRefresh sends the page request through one
 * reused HttpRequestSender, with this fragment passed as the HttpRequestListener.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.PhotoinfoLayout1;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
// 以下一级二级列表的fragment的基类
public abstract class Photo_Gallery_Level2_Layout_LevelFragment extends AppsRootFragment
		implements HttpRequestListener, LoadingListener, RefreshListener {

	// resources
	protected Context context;
	protected LoadingDialog loadingDialog;

	// data requiring resources
	protected HttpRequestSender dataLoader;

	// view
	protected View rootView;
	protected AppsRefreshListView listView;

	protected AppsEmptyView emptyView;

	// variables
	protected String serverAddress;
	protected String requestUrl;
	protected List items;
	protected int currentPage = 1;
	protected Boolean cacheEnabled = false;
	protected boolean allLoaded;

	protected Boolean firstLoad = true;
	PhotoinfoLayout1 photoInfo;

	/**
	 * Called on every resume that already has data, so a fresh adapter over the current items is
	 * bound each time.
	 */
	protected abstract AppsBaseAdapter createAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreate must run before onRefresh, which relies on the context, dialog and server
		// address set here.
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);
		serverAddress = AppsDataInfo.getInstance(context).getServer();
		items = new ArrayList();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_base_list, container,
				false);
		// Reads the OpenCache flag from the "cache.data" preferences, defaulting to false.
		cacheEnabled = (Boolean) SharedPreferencesHelper.getValue(context, "cache.data",
				"OpenCache", false, 2);
		rootView = view;

		// prepare the listview
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		{
			listView.setPullLoadEnable(true);
			listView.resetState();
			listView.setRefreshListener(this);
			listView.setDividerHeight(0);
		}

		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);

		firstLoad = true;
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(this);

		return view;
	}

	@Override
	public void onResume() {
		// 已有数据时直接显示，否则重新请求
		if (items == null || items.size() <= 0 || photoInfo == null) {
			// Loads from the network even when items exist but photoInfo is still null, since the
			// all-loaded check below needs its count.
			this.onRefresh();
		} else {
			if (this.items != null && getActivity() != null) {
				// Skipped while the fragment is detached from its activity, leaving the previous
				// adapter in place.
				listView.setAdapter(createAdapter());
			}
			if (this.items == null || this.items.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmpty();
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}

			// All loaded once the item count reaches the server total, e.g. 20 items of count 20.
			if (this.items != null && this.items.size() >= photoInfo.getCount()) {

				// The list view and the allLoaded field are kept in step in both branches.
				listView.setAllLoaded(true);
				allLoaded = true;
			} else {
				allLoaded = false;
				listView.setAllLoaded(false);
				listView.setPullLoadEnable(true);
			}
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public final void onRefresh() {
		// The sender is created on the first refresh and reused afterwards.
		if (dataLoader == null) {
			dataLoader = new HttpRequestSender(getActivity());
		}

		// the request parameters
		final Map requestParams = new HashMap();
		// fragmentInfo, held by the parent class, must be set before a refresh.
		requestParams.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		
		// The page parameter is the literal 1 on every refresh, independent of currentPage.
		requestParams.put("current", String.valueOf(1));
		requestParams.put("jsoncallback", "apps123callback");

		// request url
		StringBuffer requestBuf = new StringBuffer();
		requestBuf.append(serverAddress).append("/Apps123/tabs_getPhotoGalleryLevel2ByPage.action");
		// The full URL is kept in requestUrl, appending the action path to the server address read
		// in onCreate.
		requestUrl = requestBuf.toString();

		// show the loading dialog
		if (loadingDialog != null) {
			// The dialog opens before the request is sent, with this fragment as its
			// LoadingListener.
			loadingDialog.show(Utils.getResourceString(context, R.string.str_loading));
		}
		// request data
		dataLoader.sendRequest(this, requestUrl, requestParams);
	}

}
