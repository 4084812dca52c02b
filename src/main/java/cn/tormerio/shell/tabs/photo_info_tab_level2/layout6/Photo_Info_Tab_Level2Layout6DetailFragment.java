/*
 * Shows one entry's detail: its title, brief description, picture and HTML detail body in a
 * WebView, with buttons to call its phone or open its URL, plus a share action. onCreateView reads
 * the entry id from the arguments, shows a loading dialog and sends one request. The HTTP
 * callbacks dismiss the dialog, then either parse the JSON into pageInfors (saving the raw text to
 * the cache when caching is on) or fall back to cached data. showDetail fills the views from
 * pageInfors, and the share and click handlers read the same field and do nothing while it is
 * null.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.ShareClickListener;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.ImageLoader;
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

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6DetailFragment extends AppsNormalFragment implements View.OnClickListener, ShareClickListener, HttpRequestListener, LoadingListener {

	public Photo_Info_Tab_Level2Layout6DetailFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout6DetailFragment(AppsRootFragment rootFragment) {
		super(rootFragment);
	}

	private AppsEmptyView emptyView;
	private WebView descriptionView;
	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	private Button telButton;
	private Button mapButton;
	private ScrollView scrollView;
	/**
	 * Package-visible so the list fragment can set it directly, but onCreateView overwrites it
	 * from the "id" argument.
	 */
	String contentId;
	HttpRequestSender request;
	protected LoadingDialog loadingDialog;
	private String serverUrl;
	/**
	 * Stays null until a response or a cache read yields an entry; the share and click handlers
	 * check it before use.
	 */
	private PageInfors pageInfors;
	/**
	 * Serves as the request address and also, together with contentId, as the cache key, so saves
	 * and loads use the same pair.
	 */
	private String requestUrl;
	private Context context;
	/** 是否开启缓存 **/
	protected Boolean cacheEnabled = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rView = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout6_detail, container, false);
		context = getActivity();
		// 获得缓存开启配置
		cacheEnabled = (Boolean) SharedPreferencesHelper.getValue(context, "cache.data", "OpenCache", false, 2);

		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);

		// getArguments() must return a bundle before the view is created, or this throws
		// NullPointerException.
		contentId = (String) getArguments().get("id");

		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		// This fragment is passed as the dialog's LoadingListener, whose onCancelLoadingDialog is
		// implemented below.
		loadingDialog = new LoadingDialog(context, this);

		emptyView = (AppsEmptyView) rView.findViewById(R.id.level2_layout6_detail_empty);

		descriptionView = (WebView) rView.findViewById(R.id.level2_layout6_myshow_description);
		imageView = (ImageView) rView.findViewById(R.id.level2_layout6_imageView1);
		titleView = (TextView) rView.findViewById(R.id.level2_layout6_detail_textview_title);
		descView = (TextView) rView.findViewById(R.id.level2_layout6_detail_textview_desc);
		telButton = (Button) rView.findViewById(R.id.level2_layout6_detail_tel);
		mapButton = (Button) rView.findViewById(R.id.level2_layout6_detail_map);
		scrollView = (ScrollView) rView.findViewById(R.id.level2_layout6_detail_scrollview);
		telButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		BitmapStore bitmapStore = BitmapStore.getInstance();
		Bitmap telBitmap = bitmapStore.loadBitmapCached(context, AppsDataInfo.getInstance(context).getSkinPath()
				+ "/images/btn-tel.png");
		telButton.setBackgroundDrawable(new BitmapDrawable(telBitmap));

		bitmapStore = BitmapStore.getInstance();
		Bitmap mapBitmap = bitmapStore.loadBitmapCached(getActivity(), AppsDataInfo.getInstance(getActivity())
				.getSkinPath() + "/images/network.png");
		mapButton.setBackgroundDrawable(new BitmapDrawable(mapBitmap));

		request = new HttpRequestSender(getActivity());
		Map params = new HashMap();
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "apps123callback");
		requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(context, R.string.str_loading));
		}
		// The reply arrives at httpRequestDidFinish or httpRequestDidFail on this fragment, and
		// both dismiss the loading dialog shown just before sending.
		request.sendRequest(this, requestUrl, params);

		return rView;
	}

	/** 从Cache获取数据 **/
	private void loadFromCache(boolean isEmpty) {
		// isEmpty only picks the message when nothing is cached or caching is off: true (an empty
		// reply) shows the empty state, and false (a failed request) shows no connection. With a
		// cached entry, its share picture is loaded and showDetail fills the views.
		if (cacheEnabled) {
			PageInfors result = null;
			if (cacheEnabled) {
				CacheManager.getInstance();
				result = CacheManager.loadPageInfors(context, requestUrl, contentId);
			}
			if (result != null) {
				pageInfors = result;
				if (pageInfors != null) {
					if (!TextUtils.isEmpty(pageInfors.getSharePic())) {
						imageLoader.loadImage(context, pageInfors.getSharePic(), new DetailImageCallback(this), true);
					}
					showDetail();
				}
			} else {
				// 显示无数据
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isEmpty) {
					emptyView.showEmpty();
				} else {
					emptyView.showNoConnection();
				}
			}
		} else {
			// 显示无数据
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isEmpty) {
				emptyView.showEmpty();
			} else {
				emptyView.showNoConnection();
			}
		}
	}

	/**
	 * Requires a non-null pageInfors. The call button is always shown, and the map button only
	 * when the URL is not blank. The description's right margin becomes 50 dip without the map
	 * button or 80 dip with it, converted to pixels for the screen density.
	 */
	private void showDetail() {
		descriptionView.loadDataWithBaseURL("", pageInfors.getDetailDescription(), "text/html", "UTF-8", "");
		titleView.setText(pageInfors.getTitle());
		descView.setText(Utils.decodeHtmlEntities(AppsUtil.stripHtmlTags(pageInfors.getBriefDescription())));
		ImageLoader.load(imageView, pageInfors.getPicture1(), 160, 120);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) descView.getLayoutParams();
		telButton.setVisibility(View.VISIBLE);
		if (Utils.isBlankOrNull(pageInfors.getURL())) {
			mapButton.setVisibility(View.GONE);
			lp.rightMargin = DensityUtils.dipToPx(getActivity(), 50.0F);
		} else {
			mapButton.setVisibility(View.VISIBLE);
			lp.rightMargin = DensityUtils.dipToPx(getActivity(), 80.0F);
		}
		descView.setLayoutParams(lp);
	}

	@Override
	public void onShareClick() {
		if (pageInfors != null) {
			// The send intent starts as plain text, with the entry's title as subject and title.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, pageInfors.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, pageInfors.getTitle());
			File imgFile = null;
			// The shared image is picture1's file in the cachedImages folder, named as
			// AsyncImageLoader caches it; it is attached, and the type set to image, only if that
			// file exists.
			if (!TextUtils.isEmpty(pageInfors.getPicture1())) {
				String directory = BitmapStore.getInstance().getOrCreateDirectory(context,
						new StringBuffer().append(context.getPackageName()).append("/cachedImages").toString());
				imgFile = new File(new StringBuffer().append(directory).append("/")
						.append(AsyncImageLoader.cachedFileName(pageInfors.getPicture1()))
						.toString());
				if (imgFile.exists()) {
					intent.setType("image/*");
					Uri uri = Uri.fromFile(imgFile);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
			}
			String description = pageInfors.getDetailDescription();
			String title = pageInfors.getTitle();
			// Text is added only for a non-empty detail description. Its HTML is stripped and
			// entities decoded, and shareContent is the share_content string with XXX replaced by
			// the quoted app name.
			if (!TextUtils.isEmpty(description)) {
				description = Utils.decodeHtmlEntities(Utils.stripHtml(description));
				String shareContent = context.getResources().getString(R.string.share_content).replaceAll("(XXX)",
						"\"" + AppsProjectInfo.getInstance(getActivity()).getAppName() + "\"");
				// 有图片时可用长度更短
				int length = ((imgFile != null && imgFile.exists()) ? 110 : 140)
						- Utils.getDoubleByteLength(title + " " + shareContent);
				String str = "";
				// Long descriptions are cut to length minus 6 characters (none when fewer are left)
				// so the six dots take the freed room.
				if (description.length() > length) {
					str = title + " " + description.substring(0, Math.max(0, length - 6)) + "......" + shareContent;
				} else {
					str = title + " " + description + shareContent;
				}
				intent.putExtra("sms_body", str);
				intent.putExtra(Intent.EXTRA_TEXT, str);
			}
			// The chooser is started through the activity with request code 11, so any result goes
			// to the activity, not to this fragment.
			getActivity().startActivityForResult(Intent.createChooser(intent, pageInfors.getTitle()), 11);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender httpRequestSender, String requestTag) {
		// A failed request tries the cache with isEmpty false, so the no-connection view appears
		// if nothing is cached.
		onCancelLoadingDialog();
		loadFromCache(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender httpRequestSender, String url, String jsonStr) {
		onCancelLoadingDialog();
		// An empty body is treated as no data, and the cache is tried with isEmpty true.
		if (TextUtils.isEmpty(jsonStr)) {
			loadFromCache(true);
		} else {
			try {

				try {
					// A null parse result leaves pageInfors as it was. The raw reply text is
					// cached only when parsing yields an object and caching is on, and this
					// happens before PageInfors is built.
					JSONObject json = AppsUtil.parseWrappedJson(jsonStr);
					if (json != null) {
						if (cacheEnabled) {
							// 把全部数据存储到cache
							CacheManager.getInstance().saveCacheNoKey(context, requestUrl, contentId, jsonStr);
						}
						pageInfors = PageInfors.createFromJSON(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// Unlike a failed request, a non-empty reply that yields no entry shows the empty
			// state without trying the cache.
			if (pageInfors != null) {
				if (!TextUtils.isEmpty(pageInfors.getPicture1())) {
					imageLoader.loadImage(context, pageInfors.getPicture1(), new DetailPictureCallback(this), true);
				}
				showDetail();
			} else {
				// 显示无数据
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmpty();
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dialing needs a non-empty phone, and any exception from starting the call is swallowed,
		// so the tap then does nothing.
		case R.id.level2_layout6_detail_tel:
			try {
				if (pageInfors != null && !TextUtils.isEmpty(pageInfors.getPhone())) {
					Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pageInfors.getPhone()));
					context.startActivity(phone);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.level2_layout6_detail_map:
			// This log line runs before the null check below, so it allows for a null pageInfors.
			Log.i("gg", "mInfors.getURL()" + (pageInfors == null ? null : pageInfors.getURL()));
			try {
				if (pageInfors != null && !TextUtils.isEmpty(pageInfors.getURL())) {
					if (!pageInfors.getURL().contains("http://") && !pageInfors.getURL().contains("https://")) {
						StringBuffer urlStr = new StringBuffer();
						urlStr.append("http://").append(pageInfors.getURL());
						pageInfors.URL = urlStr.toString();
					}
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(pageInfors.getURL());

					intent.setData(content_url);

					// Exceptions, such as no app being able to view the URI, are caught and
					// ignored.
					context.startActivity(intent);
				}
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {
		// Hides the share button that onCreateView made visible.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
}
