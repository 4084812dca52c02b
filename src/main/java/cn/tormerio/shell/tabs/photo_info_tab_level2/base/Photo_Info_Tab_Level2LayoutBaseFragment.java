/*
 * Shows a one-level category list for a tab, fetched from the server and, when caching is on,
 * backed by a cached copy of the last good response. onCreate must run first: it sets the context,
 * the cache switch, the loading dialog, the shared categories list and the server prefix.
 * onCreateView builds the list and empty views, then either redraws categories already held or
 * sends a request. The HTTP callbacks stop the refresh header, fill categories, and show the list
 * or an empty view. Pull-to-refresh sends the same request again, and subclasses supply the tab id
 * used in requests and cache keys.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Photo_Info_Tab_Level2LayoutBaseFragment extends AppsRootFragment implements
		HttpRequestListener, LoadingListener, RefreshListener, ItemClickListener {

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * Created once in onCreate and kept across view recreation; each successful response or cache
	 * read clears and refills it in place.
	 */
	protected List categories;

	/**
	 * 列表ListView
	 */
	protected AppsRefreshListView listView;

	/**
	 * 空白页面
	 */
	protected AppsEmptyView emptyView;
	
	/**
	 * 加载中动画
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 网络请求发送对象
	 */
	protected HttpRequestSender httpRequest;

	/**
	 * 应用服务器地址前缀
	 */
	protected String serverUrl;

	/**
	 * 分类请求URL
	 */
	protected String requestUrl;

	// 是否开启数据缓存功能，在cache.data里配置。
	protected Boolean openCache = false;

	/**
	 * 重新加载列表。
	 */
	private void showList(List list) {
		// A new CategoryAdapter is built on every redraw rather than notifying an existing one.
		CategoryAdapter adapter = new CategoryAdapter(getActivity(), list);
		listView.setAdapter(adapter);
	}

	/**
	 * 读取缓存失败 或者 网络返回数据为null时从缓存中读取
	 * 
	 * @param ifShowEmpty
	 *            是否显示“空数据”
	 */
	private void loadCategories(boolean ifShowEmpty) {
		// 如果用户开启了缓存功能
		if (openCache) {
			// Cleared first so a cache read replaces the held list instead of adding to it.
			categories.clear();
			categories.addAll(openCache ? CacheManager.getInstance().loadPhotoInfoTabCategories(context,requestUrl,getCustomizeTabId()) : new ArrayList());
			// categories is never null at this point; only the size check decides between list and
			// empty view.
			if (categories != null && categories.size() > 0) {
				showList(categories);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				// 如果用户有请求数据，则显示无数据，否则显示无网络
				if (ifShowEmpty) {
					emptyView.showEmpty();
				} else {
					emptyView.showNoConnection();
				}
			}
		}
		// 假如用户没有开启缓存功能，但是返回数据为null。
		else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// 如果用户有请求数据，则显示无数据，否则显示无网络
			if (ifShowEmpty) {
				emptyView.showEmpty();
			} else {
				emptyView.showNoConnection();
			}
		}
	}

	/**
	 * 请求分类列表
	 */
	private void requestCategories() {

		// The sender is created lazily on the first request and reused after that.
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("customizeTabId", getCustomizeTabId());
		data.put("jsoncallback", "apps123callback");
		// requestUrl is assigned before sending so that the cache save and load in the callbacks
		// use the same URL as the request key.
		requestUrl = serverUrl+"/Apps123/tabs_getPhotoInfoTabCategory.action";
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		// The result comes back to httpRequestDidFinish or httpRequestDidFail on this fragment.
		httpRequest.sendRequest(this, requestUrl, data);
	}

	/**
	 * Used both as the customizeTabId request parameter and as part of the cache key.
	 */
	protected abstract String getCustomizeTabId();

	@Override
	public void httpRequestDidFail(HttpRequestSender sender, String requestTag) {
		onCancelLoadingDialog();
		// header和footer还原
		listView.stopRefresh();
		listView.stopLoadMore();

		// A network failure falls back to the cache, or to the "no connection" state when nothing
		// is cached or caching is off.
		loadCategories(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender sender, String tag,
			String response) {
		// header和footer还原
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		// A null or "" response takes the cache path with the "empty" message, not the parse path.
		if (TextUtils.isEmpty(response)) {
			loadCategories(true);
		} else {
			if (response != null) {
				// Cleared before parsing, so if getJSONObject throws partway through, the
				// categories parsed before the error are still shown.
				categories.clear();
				try {
					JSONArray categoryArray = AppsUtil
							.parseWrappedJsonArray(response);
					// When the wrapped array cannot be extracted, categories stays empty and the
					// empty view is shown below.
					if (categoryArray != null) {
						// 保存数据
						if (openCache) {
							// The raw response text is cached, keyed by request URL and tab id,
							// before its elements are parsed.
							CacheManager.getInstance().saveCacheNoKey(context,
									requestUrl,getCustomizeTabId(), response);
						}
						// 解析数据
						for (int i = 0; i < categoryArray.length(); i++) {
							PhotoInfoTabCategory category = PhotoInfoTabCategory.createFromJSON(categoryArray
									.getJSONObject(i));
							categories.add(category);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (categories != null && categories.size() > 0) {
					showList(categories);
				} else {
					// 数据为0
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.showEmpty();
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * openCache comes from the "cache.data" preferences under "OpenCache" and defaults to false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();

		// 是否开启数据缓存功能，在cache.data里配置。
		openCache = (Boolean) SharedPreferencesHelper.getValue(context,
				"cache.data", "OpenCache", false, 2);

		loadingDialog = new LoadingDialog(context, this);
		categories = new ArrayList();

		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// The fields are assigned before super.onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base, container,
				false);

		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.level2_listView);
		// The category list is not paged, so load-more is turned off and only pull-to-refresh is
		// enabled.
		listView.setPullLoadEnable(false);
		listView.enablePullRefresh();
		listView.setItemClickListener(this);
		listView.setRefreshListener(this);

		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.level2_emptyview_base);

		// When categories survive from an earlier view, they are redrawn without a network round
		// trip.
		if (categories != null && categories.size() > 0) {
			showList(categories);
		} else {
			requestCategories();
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * final, so every subclass refreshes by reloading the full category list.
	 */
	@Override
	public final void onRefresh() {
		requestCategories();
	}
}
