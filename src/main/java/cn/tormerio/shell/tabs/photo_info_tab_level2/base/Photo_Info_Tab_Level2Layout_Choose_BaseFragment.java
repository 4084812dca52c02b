/*
 * Shows a horizontal category strip above the item list of the selected category. onCreate creates
 * the items and categories lists once; onCreateView builds the views, the category adapter and the
 * loading dialog. Each onResume then either rebuilds the strip from the held categories,
 * highlights selectedIndex and loads or redraws its items, or requests the category list when none
 * is held. A loading flag is set in onCreateView and onResume and cleared by updateSelection, and
 * every resume registers a SelectionPreDrawListener on the strip. Requests are sent with this
 * fragment as listener, and subclasses supply the tab id and the list adapter.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsChooseView;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.CategoryChooseAdapter;
import cn.tormerio.base.views.ChooseListener;
import cn.tormerio.base.views.GalleryScrollListener;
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

public abstract class  Photo_Info_Tab_Level2Layout_Choose_BaseFragment extends
		AppsRootFragment implements HttpRequestListener,
		GalleryScrollListener, ChooseListener, LoadingListener,
		RefreshListener, ItemClickListener {

	/**
	 * 列表ListView
	 */
	protected AppsRefreshListView listView;

	/**
	 * Gallary View
	 */
	protected AppsChooseView chooseView;

	/**
	 * Gallary Adapter
	 */
	protected CategoryChooseAdapter categoryAdapter;

	/**
	 * 空白页面
	 */
	protected AppsEmptyView emptyView;

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * Created empty in onCreate; onResume sends a first-page request only while it is empty, and
	 * otherwise just reattaches an adapter.
	 */
	protected List items;

	/**
	 * Shared with categoryAdapter, and selectedIndex indexes into it.
	 */
	protected ArrayList categories;

	/**
	 * 当前选中的tab
	 */
	protected TextView selectedTab;

	/**
	 * 当前选中的下划线
	 */
	protected ImageView selectedLine;

	/**
	 * 当前选中的分类ID
	 */
	protected String categoryId;

	/**
	 * When set, onResume marks the reattached list as fully loaded.
	 */
	private boolean allLoaded;

	/**
	 * 网络请求发送对象
	 */
	HttpRequestSender httpRequest;

	/**
	 * 应用服务器地址前缀
	 */
	private String serverUrl;

	/**
	 * 分类列表的请求URL
	 */
	private String categoriesUrl = null;

	/**
	 * 每一页内容的请求URL
	 */
	private String pageUrl = null;

	/**
	 * 加载标记
	 */
	boolean loading = false;

	/**
	 * 当前选中的index
	 */
	protected int selectedIndex = 0;

	/**
	 * 当前选中的页。
	 */
	protected int currentPage = 1;

	/**
	 * 加载中动画
	 */
	protected LoadingDialog loadingDialog;

	// 是否开启数据缓存功能，在cache.data里配置。
	protected Boolean openCache = false;

	/**
	 * 请求当前分类的第一页
	 */
	@Override
	public final void onRefresh() {
		// Always requests page 1 of the category in categoryId, so that field must be set first;
		// onResume sets it before calling here.
		if (httpRequest == null) {
			httpRequest = new HttpRequestSender(getActivity());
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("customizeTabId", getCustomizeTabId());
		data.put("current", String.valueOf(1));
		data.put("categoryId", categoryId);
		data.put("jsoncallback", "apps123callback");
		// Same endpoint and parameters as the paged category list, with the page fixed at 1.
		pageUrl = serverUrl+"/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action";
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, pageUrl, data);
	}

	/**
	 * Used as customizeTabId for both the category request and the page request.
	 */
	protected abstract String getCustomizeTabId();

	/**
	 * Takes no arguments, so the implementation has to build its adapter from the inherited items
	 * field.
	 */
	protected abstract BaseListAdapter createAdapter();

	/**
	 * Ends the pending selection once SelectionPreDrawListener has applied it.
	 */
	static void updateSelection(Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment) {
		// Static and package-visible so that code outside the instance can clear the flag given
		// only the fragment.
		fragment.loading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		context = getActivity();

		// Both lists are created once per fragment and survive view recreation, so onResume can
		// redraw without refetching.
		items = new ArrayList();
		categories = new ArrayList();

		// 是否开启数据缓存功能，在cache.data里配置。
		openCache = (Boolean) SharedPreferencesHelper.getValue(context,
				"cache.data", "OpenCache", false, 2);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base_choose, container,
				false);
		// Marks a selection as pending from the moment the view is built.
		loading = true;
		// The adapter wraps the same categories list, and onResume passes it in again once the
		// list has been filled.
		categoryAdapter = new CategoryChooseAdapter(categories, getActivity());
		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.layout2_listView);
		listView.setPullLoadEnable(true);
		listView.enablePullRefresh();
		listView.setDividerHeight(0);
		listView.setItemClickListener(this);

		chooseView = (AppsChooseView) rootView
				.findViewById(R.id.appschooseView);
		chooseView.setListener(this);

		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.level2_layout2_empty);

		listView.setRefreshListener(this);
		loadingDialog = new LoadingDialog(context, this);

		return rootView;
	}

	@Override
	public void onResume() {
		if (categories != null && categories.size() > 0) {
			chooseView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			categoryAdapter.setCategories(categories);
			chooseView.getGallery().setAdapter(categoryAdapter);
			// The view is built with no convert view and no parent; selectedIndex must be below
			// categories.size(), otherwise categories.get throws.
			View view = categoryAdapter.getView(selectedIndex, null, null);
			// The category code becomes the categoryId sent with page requests.
			categoryId = ((PhotoInfoTabCategory) categories.get(selectedIndex)).getCode();
			// 选中当前分类
			if (view != null) {
				selectedTab = (TextView) view.findViewById(R.id.gallery_bt);
				selectedLine = (ImageView) view.findViewById(R.id.gallery_line);
				selectedTab.setBackgroundColor(Color.TRANSPARENT);
				selectedTab.setTextColor(context.getResources().getColor(
						R.color.category_select_color));
				selectedLine.setBackgroundColor(context.getResources()
						.getColor(R.color.category_select_color));
				// 没有数据时请求第一页，否则直接显示列表
				if (items != null && items.size() <= 0) {
					onRefresh();
				} else {
					listView.setAdapter(createAdapter());
					if (allLoaded) {
						listView.setAllLoaded(true);
					}
				}
			}
		} else {

			// A fresh sender replaces any earlier one whenever categories have to be fetched.
			httpRequest = new HttpRequestSender(getActivity());

			Map<String, String> data = new HashMap<String, String>();
			data.put("customizeTabId", getCustomizeTabId());
			data.put("jsoncallback", "apps123callback");
			categoriesUrl = serverUrl+"/Apps123/tabs_getPhotoInfoTabCategory.action";
			if (loadingDialog != null) {
				loadingDialog.show(Utils.getResourceString(context,
						R.string.str_loading));
			}
			httpRequest.sendRequest(this, categoriesUrl, data);
		}
		ViewTreeObserver vto = chooseView.getViewTreeObserver();
		// Set again on every resume, and a new pre-draw listener is added each time without
		// removing earlier ones.
		loading = true;
		vto.addOnPreDrawListener(new SelectionPreDrawListener(this));
		super.onResume();
	}

}
