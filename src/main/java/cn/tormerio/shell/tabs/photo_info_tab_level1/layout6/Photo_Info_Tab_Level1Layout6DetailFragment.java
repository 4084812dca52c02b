/*
 * Shows the full detail of one item fetched by id and lets the user share it. onCreateView shows
 * the share button, builds the request from the "id" argument and sends it. The success callback
 * parses the reply into pageInfo, caches the raw text when caching is on, and shows the title and
 * HTML description; failures and empty replies fall back to the cache or the empty view.
 * onShareClick reads the same pageInfo to build a send intent, attaching the share picture when a
 * local copy exists, and onDestroyView hides the share button again.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.ShareClickListener;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各项目详情页面
 * */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level1Layout6DetailFragment extends
		AppsNormalFragment implements
		ShareClickListener, HttpRequestListener, LoadingListener {

	private AppsEmptyView emptyView;
	private String serverUrl;
	private Context context;
	private TextView titleView;
	private ScrollView scrollView;
	private WebView descriptionView;
	/**
	 * Item id taken from the "id" argument; it is both the request parameter and the cache key.
	 */
	String contentId;

	/**
	 * Filled by the network reply or the cache; while it is null, share taps do nothing.
	 */
	private PageInfors pageInfo;
	protected Boolean cacheEnabled = false;
	protected LoadingDialog loadingDialog;

	HttpRequestSender httpRequest;
	/**
	 * Built in onCreateView before the request goes out, so the cache lookups made by the
	 * callbacks always have it.
	 */
	private String requestUrl;

	public Photo_Info_Tab_Level1Layout6DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level1Layout6DetailFragment(
			AppsRootFragment appsRootFragment) {
		super(appsRootFragment);
	}

	/**
	 * 实现 分享功能
	 */
	@Override
	public final void onShareClick() {
		if (pageInfo != null) {
			Intent my_btnIntent = new Intent(Intent.ACTION_SEND);
			my_btnIntent.setType("text/plain");
			my_btnIntent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());
			my_btnIntent.putExtra(Intent.EXTRA_TITLE, pageInfo.getTitle());

			File localFile = null;
			// The picture is attached only if the image cache folder already holds a file named
			// from its URL; otherwise the share stays plain text.
			if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
				String cacheDir = BitmapStore
						.getInstance()
						.getOrCreateDirectory(
								this.context,
								this.context.getPackageName()
										+ "/cachedImages");
				localFile = new File(cacheDir
						+ "/"
						+ AsyncImageLoader.cachedFileName(pageInfo.getSharePic()));
				if (localFile.exists()) {
					my_btnIntent.setType("image/*");
					my_btnIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(localFile));
				}
			}

			String str = "";
			String description = pageInfo.getDetailDescription();
			String title = pageInfo.getTitle();
			if (!TextUtils.isEmpty(description)) {
				Resources res = context.getResources();
				str = Utils.decodeHtmlEntities(Utils.stripHtml(description));
				// replaceAll takes a regular expression, so "(XXX)" matches the three letters XXX
				// and the parentheses only form a group; each match becomes the app name in
				// quotes.
				String shareContent = res
						.getString(R.string.share_content)
						.replaceAll(
								"(XXX)",
								"\""
										+ AppsProjectInfo.getInstance(
												getActivity()).getAppName()
										+ "\"");
				// The text budget is 140, less 30 when an image is attached; left is what remains
				// after the title, a space and the share suffix, as measured by
				// getDoubleByteLength.
				int limit = 140;
				if (localFile != null && localFile.exists()) {
					limit -= 30;
				}
				int left = limit - Utils.getDoubleByteLength(title + " "
						+ shareContent);

				// Over budget, six places go to the "......" marker, floored at zero. With an
				// image and a header measuring 50, left is 60, so a 200-character description is
				// cut to its first 54 characters.
				if (str.length() > left) {
					left = Math.max(0, left - 6);
					str = title + " " + str.substring(0, left)
							+ "......" + shareContent;
				} else {
					str = title + " " + str + shareContent;
				}
				my_btnIntent.putExtra("sms_body", str);
				my_btnIntent.putExtra(Intent.EXTRA_TEXT, str);
			}
			// With an empty description no text extras are added, and only the subject and title
			// go with the intent.
			Intent mIntent = Intent.createChooser(my_btnIntent,
					pageInfo.getTitle());
			// Started from the activity with request code 11, so any result arrives at the
			// activity's onActivityResult.
			getActivity().startActivityForResult(mIntent, 11);
		}
	}

	/** start UI **/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_layout6_detail_view,
				container, false);
		// 设置分享按钮显示
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);

		context = getActivity();
		// The cast requires the id to have been stored as a String; the layout-6 list fragment
		// puts it with putSerializable.
		contentId = (String) getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(context, this);

		scrollView = (ScrollView) view
				.findViewById(R.id.level1_layout6_detail_scrollview);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.level1_layout6_detail_empty);
		titleView = (TextView) view
				.findViewById(R.id.level1_layout6_textview_title);

		descriptionView = (WebView) view
				.findViewById(R.id.level1_layout6_myshow_description);

		// 请求相关基本基础参数
		httpRequest = new HttpRequestSender(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "apps123callback");

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(serverUrl).append(
				"/Apps123/tabs_getPhotoInfoTab.action");
		requestUrl = sBuffer.toString();

		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context,
					R.string.str_loading));
		}
		// The request is sent from onCreateView, so each time the view is rebuilt, for example on
		// returning to this screen, the item is fetched again.
		httpRequest.sendRequest(this, requestUrl, params);

		return view;
	}

	@Override
	public void onDestroyView() {
		// 设置分享按钮不显示
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		loadingDialog = new LoadingDialog(context, this);

		serverUrl = AppsDataInfo.getInstance(context).getServer();
		cacheEnabled = (Boolean) SharedPreferencesHelper.getValue(context,
				"cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}

	/** end UI **/

	/** start Private functions **/

	/**
	 * 加载缓存数据
	 * 
	 * @param emptyOrNoInternet
	 *            true为"暂无数据",false为"无网络连接"
	 * */
	private void loadCachedData(boolean emptyOrNoInternet) {
		if (cacheEnabled) {
			PageInfors pageInfors = null;
			if (cacheEnabled) {
				CacheManager.getInstance();
				// The cached record is read under the same URL and id that the success callback
				// writes.
				pageInfors = CacheManager.loadPageInfors(context, requestUrl,
						contentId);
			}
			if (pageInfors != null) {
				pageInfo = pageInfors;
				if (pageInfo != null) {
					if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
						imageLoader.loadImage(context, pageInfo.getSharePic(),
								new CachedShareImageCallback(
										Photo_Info_Tab_Level1Layout6DetailFragment.this),
								true);
					}
					showDetail();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (emptyOrNoInternet) {
					emptyView.showEmpty();
				} else {
					emptyView.showNoConnection();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (emptyOrNoInternet) {
				emptyView.showEmpty();
			} else {
				emptyView.showNoConnection();
			}
		}
	}

	/** 显示详情 */
	private void showDetail() {
		titleView.setText(pageInfo.getTitle());
		// pageInfo must be set before this runs; both callers check it first.
		descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(),
				"text/html", "UTF-8", "");
	}

	/** end Private functions **/

	/** start HttpRequestListener **/

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender request, String requestTag) {
		onCancelLoadingDialog();
		// Any failure goes straight to the cache with the no-connection message; unlike the list,
		// there is no page check here.
		loadCachedData(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender request,
			String requestTag, String tempData) {
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(tempData)) {
			loadCachedData(true);
		} else {
			try {
				@SuppressWarnings("null")
				JSONObject jo = AppsUtil.parseWrappedJson(tempData);
				// Unlike the list, the raw reply is cached whenever caching is on, but only after
				// the JSON wrapper has parsed; a parse error skips the save.
				if (cacheEnabled) {
					CacheManager.getInstance();
					CacheManager.saveCacheNoKey(context, requestUrl, contentId,
							tempData);
				}
				// A null result leaves pageInfo as it was, so an item shown earlier stays.
				if (jo != null) {
					pageInfo = PageInfors.createFromJSON(jo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This check also runs after a JSON error, so an earlier pageInfo would be shown again
			// in place of the empty view.
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					imageLoader.loadImage(context, pageInfo.getSharePic(),
							new ShareImageCallback(
									Photo_Info_Tab_Level1Layout6DetailFragment.this),
							true);
				}
				showDetail();
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmpty();
			}
		}
	}

	/** end HttpRequestListener **/
}
