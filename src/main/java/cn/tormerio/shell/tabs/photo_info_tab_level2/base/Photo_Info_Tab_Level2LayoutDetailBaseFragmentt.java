/*
 * Drives a paged item list for a tab. requestPage sends a page number, and the parsed
 * PhotoInfoTabVO response either replaces the list on page 1 or is appended for later pages.
 * allLoaded compares the held item count with the server's total to stop further load-more. Page 1
 * can be cached under cacheKey and re-read when page 1 fails or any response is empty. Tapping a
 * row opens Photo_Info_Tab_Level2_LayoutDetailFragment with the item serialized into its
 * arguments. Subclasses supply the adapter and may override requestPage, getCustomizeTabId and
 * prepareDetailArguments.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.BaseListAdapter;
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
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public abstract class Photo_Info_Tab_Level2LayoutDetailBaseFragmentt extends
		AppsRootFragment implements HttpRequestListener, LoadingListener,
		RefreshListener, ItemClickListener {

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * Holds the adapter's list: page 1 replaces it and later pages are added to it; onItemClick
	 * reads it by position and onSaveInstanceState writes it out.
	 */
	protected List items;

	/**
	 * 列表ListView
	 */
	protected AppsRefreshListView listView;
	/**
	 * 空白页面
	 */
	protected AppsEmptyView emptyView;

	/**
	 * 当前fragment的view
	 */
	protected View rootView;

	/**
	 * 网络请求发送对象
	 */
	protected HttpRequestSender httpRequest;

	/**
	 * 应用服务器地址前缀
	 */
	protected String serverUrl;

	/**
	 * 列表请求URL
	 */
	protected String requestUrl;

	/**
	 * 初始load
	 */
	protected Boolean initialLoad = true;

	// 是否开启数据缓存功能，在cache.data里配置。
	protected Boolean openCache = false;
	/**
	 * 列表请求结果。
	 */
	PhotoInfoTabVO photoInfo;

	/**
	 * 当前页，默认为1
	 */
	protected int currentPage = 1;

	/**
	 * 最近请求的页
	 */
	protected int requestedPage = 1;

	/**
	 * 加载中动画
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 缓存的附加键
	 */
	protected String cacheKey;

	/**
	 * 是否已经全部加载完毕
	 */
	protected boolean allLoaded;

	/**
	 * 重新加载列表。
	 * 
	 * @param oper
	 *            0: 重新加载, 1: 追加
	 */
	private void showItems(List items, byte oper) {
		// Mode 0 replaces the list and sets a new adapter, but only while the fragment is still
		// attached to an activity.
		if (oper == 0) {
			if (items != null && getActivity() != null) { // 对象还存在。
				this.items = items;
				listView.setAdapter(createAdapter(items));
			}
		} else if (oper == 1) {
			if (items != null && items.size() > 0) {
				// Mode 1 adds the page to the existing list in place; no new adapter is set.
				this.items.addAll(items);
			}
		} else {
			// Any mode other than 0 or 1 is a programming error and throws.
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		if (this.items == null || this.items.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmpty();

		} else {

			// photoInfo must already hold the response being shown. Example: total count 25 with
			// 20 items held leaves load-more on, while 25 items sets allLoaded.
			if (this.items.size() >= photoInfo.getCount()) {
				allLoaded = true;
				listView.setAllLoaded(true);
			} else {
				allLoaded = false;
				listView.setAllLoaded(false);
				listView.setPullLoadEnable(true);
			}

			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取缓存失败 或者 网络返回数据为null时从缓存中读取。
	 */
	private void loadCachedPage() {
		// 如果用户开启了缓存功能
		if (openCache) {
			// The cache lookup is keyed by the last request URL, the tab id and cacheKey.
			photoInfo = openCache ? CacheManager.getInstance().loadPhotoInfoTab(context, requestUrl,getCustomizeTabId(),cacheKey)
					: null;
			if (photoInfo != null) {

				// 设置好正在显示的页。
				currentPage = photoInfo.getCurrent();
				// A cached page 1 replaces the list, and any other cached page is appended.
				showItems(photoInfo.getPageInfolist(),
						photoInfo.getCurrent() == 1 ? (byte) 0 : (byte) 1);

				// A null items list is treated as fully loaded, so load-more is switched off.
				if (items == null || items.size() >= photoInfo.getCount()) {
					allLoaded = true;
					listView.setAllLoaded(true);
				} else {
					allLoaded = false;
					listView.setAllLoaded(false);
					listView.setPullLoadEnable(true);
				}
			} else {
				// With caching on but nothing stored, the "empty" state is shown; this path never
				// shows "no connection".
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.showEmpty();
			}
		}
		// 假如用户没有开启缓存功能，但是返回数据为null。
		else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.showEmpty();
		}
	}

	/**
	 * Called on every page-1 reload with the new list.
	 */
	protected abstract BaseListAdapter createAdapter(List items);

	@Override
	public final void onRefresh() {
		// Refresh always restarts at page 1, and that page replaces the list when it arrives.
		requestedPage = 1;
		requestPage(1);
	}

	@Override
	public final void onItemClick(int position) {
		// Positions at or beyond the list size are ignored instead of throwing.
		if (items == null
				|| position >= items
						.size()) {
			return;
		}

		// Each list element must be a VO, since the cast happens here.
		openDetail((VO) items.get(position));
	}

	/**
	 * Hook that does nothing by default; subclasses add extra keys before the detail fragment is
	 * created.
	 */
	protected void prepareDetailArguments(Bundle args) {
	}

	protected void openDetail(VO vo) {
		Bundle args = new Bundle();

		// 放入vo
		args.putSerializable("pageinfo", vo);

		prepareDetailArguments(args);

		// The detail fragment receives this fragment as its parent and is pushed with the flag set
		// to true.
		Photo_Info_Tab_Level2_LayoutDetailFragment nextFrag = new Photo_Info_Tab_Level2_LayoutDetailFragment(this);
		nextFrag.setArguments(args);
		pushNext(nextFrag, true);
	}

	@Override
	public final void onLoadMore() {
		// Once every item counted by the server is held, load-more sends no further requests.
		if (allLoaded) {
			return;
		}
		// currentPage only changes when a response arrives. If it is 2, page 3 is requested, and a
		// failed request leaves it at 2, so the next load-more asks for page 3 again.
		requestedPage = currentPage + 1;
		requestPage(requestedPage);

	}

	/**
	 * 请求指定页
	 * 
	 * @param page
	 */
	protected void requestPage(int page) {
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("customizeTabId", getCustomizeTabId());
		data.put("current", String.valueOf(page));
		data.put("jsoncallback", "apps123callback");
		// The page number travels as a parameter, so every page shares one request URL and
		// therefore one cache key.
		requestUrl = serverUrl+"/Apps123/tabs_getPhotoInfoTabList.action";
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, requestUrl, data);
	}

	/**
	 * Defaults to the id in the inherited fragmentInfo.
	 */
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender sender, String requestTag) {
		onCancelLoadingDialog();
		// header和footer还原
		listView.stopRefresh();
		listView.stopLoadMore();

		// Only a failed first page falls back to the cache; a failed later page leaves the shown
		// list as it is.
		if (requestedPage == 1) {
			loadCachedPage();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender sender, String tag,
			String response) {

		// header和footer还原
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();

		if (TextUtils.isEmpty(response)) {
			// An empty response reads the cache whatever page was requested.
			loadCachedPage();
		} else {
			if (response != null) {
				try {
					JSONObject jsonObject = AppsUtil
							.parseWrappedJson(response);
					// 解析数据
					photoInfo = PhotoInfoTabVO
							.createFromJSON(jsonObject);
					if (photoInfo != null) {
						// The page shown is the one the server reports in current, not
						// requestedPage.
						currentPage = photoInfo.getCurrent();
						// 保存数据
						if (openCache && photoInfo != null && photoInfo.getCurrent() == 1) {
							CacheManager.getInstance().saveCacheWithKey(context,
									requestUrl,getCustomizeTabId(), response,cacheKey);
						}
						showItems(photoInfo.getPageInfolist(),
								photoInfo.getCurrent() == 1 ? (byte) 0 : (byte) 1);

					} else if (requestedPage == 1) { // 不是有效的数据
						loadCachedPage();
					}
				} catch (JSONException e) {
					// A JSON error leaves the list and currentPage unchanged.
					e.printStackTrace();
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();

		// 是否开启数据缓存功能，在cache.data里配置。
		openCache = (Boolean) SharedPreferencesHelper.getValue(context,
				"cache.data", "OpenCache", false, 2);
		// The loading dialog reports cancellation back to this fragment through
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base_sp, container,
				false);
		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.enablePullRefresh();
		listView.setRefreshListener(this);
		listView.setDividerHeight(0);

		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.emptyview_base);

		initialLoad = true;
		listView.setPullLoadEnable(true);
		listView.setItemClickListener(this);
		listView.setRefreshListener(this);

		// When a view is rebuilt and the earlier response and items are still held, they are
		// redrawn without a request.
		if (photoInfo != null && items != null && items.size() > 0) {
			showItems(items, (byte) 0);
		} else {
			requestedPage = 1;
			requestPage(1);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// items must be Serializable, since the cast is done at save time; a null list is stored
		// as null.
		outState.putSerializable("data", (Serializable) items);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
