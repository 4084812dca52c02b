/*
 * Loads a paged list of items for one custom tab from the server and shows it in a pull-to-refresh
 * list, with a local cache as a fallback for the first page. loadPage sends a request for a page
 * number. The response callback parses the reply into photoInfoTabVO and replaces the list for
 * page one or appends to it for later pages. setListData then chooses between the list and the
 * empty view and decides whether more pages remain. Subclasses supply the row adapter and may
 * replace openDetail; onResume starts the first load, and pull gestures and item taps drive the
 * rest.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟展示各项目页面基类
 */
public abstract class Photo_Info_Tab_Level1LayoutBaseFragment extends
		AppsRootFragment implements HttpRequestListener,
		LoadingListener, RefreshListViewListener, RefreshListItemClickListener {

	protected AppsEmptyView emptyView;
	protected Context context;
	/**
	 * Read from shared preferences in onCreate; when false, the cache is neither read nor written.
	 */
	protected Boolean cacheEnabled = false;

	protected LoadingDialog loadingDialog;
	protected Boolean firstLoad = true;

	// 请求网络数据起始部分
	protected String serverUrl;
	/**
	 * Set by loadPage and reused as part of the cache key, so a cache read depends on a request
	 * having been built first.
	 */
	protected String requestUrl;
	// 以下基本变量将影响请求网络数据
	protected HttpRequestSender httpRequest;
	protected AppsRefreshListView listView;

	protected List items;
	protected View rootView;
	protected boolean allLoaded;
	/**
	 * Page number the server reported last; onLoadMore asks for the one after it.
	 */
	protected int currentPage = 1; // 默认为第1页
	/**
	 * Recorded before each request so the callbacks know whether a failure or an empty reply was
	 * for page one, the only page that falls back to cache.
	 */
	protected int requestedPage = 1; // 最近请求的页

	/**
	 * Last parsed or cached response; setListData reads its total count, so it must be set before
	 * that call.
	 */
	PhotoInfoTabVO photoInfoTabVO;

	/** start Data **/

	protected abstract AppsBaseAdapter createAdapter(List items);

	/**
	 * oper: 0 重新加载, 1 追加
	 */
	private void setListData(List items, byte oper) {
		// 0 swaps in the new list and a fresh adapter, skipped when the list is null or the
		// fragment is detached; 1 appends to the existing list, which must already exist; any
		// other value throws.
		if (oper == 0) {
			if (items != null && getActivity() != null) {
				this.items = items;
				listView.setAdapter(createAdapter(this.items));
			}
		} else if (oper == 1) {
			if (items != null && items.size() > 0) {
				this.items.addAll(items);
			}
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}

		if (this.items == null || this.items.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmpty();
		} else {
			// Paging ends when the shown rows reach the server's total. With a total of 25, rows
			// at 10 and then 20 keep pull-to-load on, and a page that brings the count to 25 marks
			// everything loaded.
			if (this.items.size() >= photoInfoTabVO.getCount()) {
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
	 * 加载缓存数据
	 * 
	 * @param emptyOrNoInternet
	 *            true为"暂无数据",false为"无网络连接"
	 * */
	private void loadCachedData(boolean emptyOrNoInternet) {
		if (cacheEnabled) {
			if (cacheEnabled) {
				CacheManager.getInstance();
				// The cached record is keyed by the request URL and the tab id, the same key the
				// success callback writes under.
				photoInfoTabVO = CacheManager.loadPhotoInfoTabSimple(context,
						requestUrl, fragmentInfo.getCustomizeTabId());
			}
			if (photoInfoTabVO != null) {
				currentPage = photoInfoTabVO.getCurrent();
				byte oper;
				// The cached page number picks replace or append, as in the network path.
				if (photoInfoTabVO.getCurrent() == 1) {
					oper = 0; // 重新加载数据将会清空列表原有数据
				} else {
					oper = 1; // 新数据将会加到列表原有数据
				}
				setListData(photoInfoTabVO.getPageInfolist(), oper);

				// 显示是否全部加载完毕的提示信息
				if (items != null
						&& items.size() < photoInfoTabVO.getCount()) {
					allLoaded = false;
					listView.setAllLoaded(false);
					listView.setPullLoadEnable(true);
				} else {
					allLoaded = true;
					listView.setAllLoaded(true);
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				if (emptyOrNoInternet) {
					emptyView.showEmpty();
				} else {
					emptyView.showNoConnection();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			if (emptyOrNoInternet) {
				emptyView.showEmpty();
			} else {
				emptyView.showNoConnection();
			}
		}
	}

	/** 加载页面数据 */
	private void loadPage(int page) {
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}
		requestedPage = page;
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		// The page travels as the "current" parameter while the URL stays the same for every page,
		// so the cache key cannot tell pages apart.
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "apps123callback");

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(serverUrl).append(
				"/Apps123/tabs_getPhotoInfoTabList.action");
		requestUrl = sBuffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, requestUrl, params);
	}

	/** end Data **/

	/** start UI **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);

		serverUrl = AppsDataInfo.getInstance(context).getServer();
		cacheEnabled = (Boolean) SharedPreferencesHelper.getValue(context,
				"cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_base, container,
				false);
		rootView = parentView;
		listView = (AppsRefreshListView) parentView
				.findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.enablePullRefresh();
		listView.setRefreshListener(this);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) parentView
				.findViewById(R.id.emptyview_base);
		firstLoad = true;

		listView.setPullLoadEnable(true);
		listView.setItemClickListener(this);
		listView.setRefreshListener(this);
		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/** end UI **/

	/** start HttpRequestListener **/

	@Override
	public void httpRequestDidFinish(HttpRequestSender request,
			String requestTag, String tempData) {
		onCancelLoadingDialog();
		// Both indicators are stopped first, whatever the reply, so neither spinner stays up after
		// a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		// 加载数据成功
		if (TextUtils.isEmpty(tempData)) {// 分类内没有数据
			// An empty reply for a later page changes nothing and leaves the rows already shown.
			if (requestedPage == 1) {
				loadCachedData(true);
			}
		} else if (tempData != null) {
			try {
				@SuppressWarnings("null")
				JSONObject jo = AppsUtil.parseWrappedJson(tempData);
				photoInfoTabVO = PhotoInfoTabVO.createFromJSON(jo);
				if (photoInfoTabVO != null) {
					// currentPage follows the server's page number, not requestedPage, and the
					// same number picks replace or append below.
					currentPage = photoInfoTabVO.getCurrent();

					// 只缓存第一页
					if (cacheEnabled
							&& photoInfoTabVO.getCurrent() == 1) {
						CacheManager.getInstance();
						// Stores the raw reply text under the same URL and tab id that
						// loadCachedData reads.
						CacheManager.saveCacheNoKey(context, requestUrl,
								fragmentInfo.getCustomizeTabId(), tempData);
					}

					byte oper;
					if (photoInfoTabVO.getCurrent() == 1) {
						oper = 0; // 重新加载数据将会清空列表原有数据
					} else {
						oper = 1; // 新数据将会加到列表原有数据
					}
					setListData(photoInfoTabVO.getPageInfolist(), oper);
				} else if (requestedPage == 1) { // 不是有效的数据
					loadCachedData(true);
				}
			} catch (JSONException e) {
				// A parse error is only logged; the rows already shown stay as they were.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender request, String requestTag) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// Only a failed first-page request falls back to cache, with the no-connection message; a
		// failed load-more just stops the indicators.
		if (requestedPage == 1) {
			loadCachedData(false);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onRefresh() {
		// A refresh asks for page one, whose reply replaces the whole list.
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		// Once setListData has marked all rows loaded, further load-more gestures send nothing.
		if (allLoaded == false) {
			loadPage(currentPage + 1);
		}
	}

	/** end HttpRequestListener **/

	/** start RefreshListItemClickListener **/

	@Override
	public final void onItemClick(int index) {
		// Taps past the end of the current rows are ignored.
		if (items != null && index < items.size()) {
			VO vo = (VO) items.get(index);
			openDetail(vo);
		}
	}

	/** end RefreshListItemClickListener **/

	/** start Private functions **/

	/** 打开详情 */
	protected void openDetail(VO vo) {
		Bundle bundle = new Bundle();
		// Passes the whole item under "pageinfo", the key the base detail fragment reads, and
		// hands that fragment to pushNext.
		bundle.putSerializable("pageinfo", vo);

		Photo_Info_Tab_LayoutDetailFragment fragment = new Photo_Info_Tab_LayoutDetailFragment(
				this);
		fragment.setArguments(bundle);
		pushNext(fragment, true);
	}

	/** end Private functions **/

	@Override
	public void onResume() {
		// Returning with data already held rebinds the same list through a fresh adapter and sends
		// no request; otherwise page one is fetched.
		if (photoInfoTabVO != null && items != null && items.size() > 0)
			setListData(items, (byte) 0);
		else
			loadPage(1);

		super.onResume();
	}
}
