/*
 * Shows one tab's merchant details inside a pull-to-refresh scroll view: a name, an HTML
 * description in a WebView and the first picture. onResume either requests the data through
 * initData or redraws what companyInfors already holds. The answer arrives in httpRequestDidFinish
 * or httpRequestDidFail. When the OpenCache preference is on, each parsed answer is saved under
 * the request URL and tab id, and an empty answer or a failed request falls back to that saved
 * copy through DealCacheView. Whenever the empty view is shown, with either its empty or its
 * no-connection state, the content layout is hidden.
 */
package cn.tormerio.shell.tabs.about_merchant.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPullToRefreshScrollView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.zhangshangyuqijinshi.AppsSplashActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class About_MerchantLayout1Fragment extends AppsRootFragment implements HttpRequestListener,LoadingListener {


	private String ServerUrL;
	public View popView ;
	private Context mContext;
	private LoadingDialog loadingDialog;
	private HttpRequestSender request;
	private TextView mCompanyName;
	private TextView mPostCode;
	public WebView webView;
	private LinearLayout mLinearLayoutContent;
	private AppsPullToRefreshScrollView mScrollView;
	private AppsEmptyView mAppsEmptyView;
	private CompanyInfors companyInfors;
	private AppsImageView mImageViewIcon;
	private HashMap imageMap = new HashMap();
	private Resources resources;
	private String mUrl;
	/**
	 * Read from shared preferences in onCreateView, defaulting to false there.
	 */
	protected Boolean mOpenCache = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout1,
				container, false);
		
		mContext = getActivity();	
		
		mOpenCache = (Boolean) SharedPreferencesHelper.getValue(mContext, "cache.data", "OpenCache",false,2);
		
		

		
		mLinearLayoutContent = (LinearLayout) view.findViewById(R.id.content_linear);
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		webView = (WebView) view.findViewById(R.id.company_despretion);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.about_merchant_layout1_emptyview);
		// The empty view is sized to the full screen dimensions recorded by the splash activity.
		mAppsEmptyView.getLayoutParams().height = AppsSplashActivity.screenHeight;
		mAppsEmptyView.getLayoutParams().width = AppsSplashActivity.screenWidth;
		
		// The inflated layout goes inside the pull-to-refresh view's ScrollView, and that wrapper,
		// not the inflated layout, is returned as the fragment's root view.
		mScrollView = new AppsPullToRefreshScrollView(mContext);
		mScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		ScrollView scrollView = mScrollView.getRefreshableView();
		scrollView.setFillViewport(true);
		scrollView.addView(view);
		// Pulling down calls initData again through RefreshCallback.
		mScrollView.setOnRefreshListener(new RefreshCallback(this));
		
	
	
		// Created before the first onResume so that initData can show it while the request runs.
		loadingDialog = new LoadingDialog(mContext, this);
		
		mImageViewIcon = (AppsImageView) view.findViewById(R.id.company_imageView);
		int imageViewHeight = Utils.getScreenWidthDp(getActivity(), 2.1333334f);
		mImageViewIcon.getLayoutParams().height = imageViewHeight;
		resources = mContext.getResources();
		return mScrollView;
	}
	
	public String getTabId(){
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onResume() {
		// Until a response has been parsed, every resume sends a request. After that, resumes
		// redraw from the held data without touching the network.
		if (companyInfors==null) {
			initData();
		}else {
			mLinearLayoutContent.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
		super.onResume();
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender sender, String url,
			String response) {
		onCancelLoadingDialog();
		mScrollView.onRefreshComplete();
		// An empty body goes to the cache fallback with empty set to true; with the cache off, the
		// views keep their current state.
		if (TextUtils.isEmpty(response)) {
			DealCacheView(true);
		}else {
			if (response != null) {
				try {
					// Only a parsed JSON object is saved to the cache and turned into
					// companyInfors. An exception is printed and leaves companyInfors as it was,
					// so an earlier value is still drawn below.
					JSONObject json = AppsUtil.parseWrappedJson(response);
					if (json != null) {
						
						if (mOpenCache) {
							CacheManager.getInstance().saveCacheNoKey(mContext, mUrl, fragmentInfo.getCustomizeTabId(), response);
						}
						
						companyInfors= CompanyInfors.createFromJSON(json);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (companyInfors != null) {
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else {
					mLinearLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.showEmpty();
				}


			}
		}

	}
	
	protected void processData() {
		// With no data, a fresh loading dialog replaces the old one and nothing else is drawn.
		if (companyInfors==null) {
			loadingDialog = new LoadingDialog(mContext, this);
		}
		if (companyInfors != null) {
			if (TextUtils.isEmpty(companyInfors.getName())) {
				
				mCompanyName.setText("");
			}else {
				mCompanyName.setText(companyInfors.getName());
				
			}
			// The description is loaded as UTF-8 text/html with no base URL.
			webView.loadDataWithBaseURL(null,companyInfors.getDetailDescription(),
		        "text/html", "utf-8", null);
			// Only the first picture in the list is shown; imageMap is passed along to the image
			// view's asynchronous loader.
			if (companyInfors != null && companyInfors.getPicArry() != null && companyInfors.getPicArry().size()>0) {
				mImageViewIcon.loadImageAsync(companyInfors.getPicArry().get(0),
						imageMap);
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender sender, String requestTag) {
		onCancelLoadingDialog();
		mScrollView.onRefreshComplete();
		// With the cache on, a failure tries the saved copy, and DealCacheView shows no-connection
		// if nothing was saved.
		if (mOpenCache) {
			DealCacheView(false);
		}else {
			mLinearLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoConnection();
		}
		
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Returns null when the cache is off or nothing is stored for the current mUrl and tab id.
	 * mUrl is set by initData, so a lookup only finds data after a request has been built.
	 */
	public CompanyInfors ReadCacheData(){
		CompanyInfors mCompanyInfors=null;
		if (mOpenCache) {
			mCompanyInfors = CacheManager.getInstance().loadCompanyInfors(mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return mCompanyInfors;
	}
	

	/**
	 * A single HttpRequestSender is kept and reused. The URL is the server followed by
	 * /Apps123/tabs_getAboutMerchant.action, so a server S gives
	 * S/Apps123/tabs_getAboutMerchant.action.
	 */
	final void initData() {
		if (request == null) {
			request = new HttpRequestSender(getActivity());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		// The answer is later read with AppsUtil.parseWrappedJson in httpRequestDidFinish.
		params.put("jsoncallback", "apps123callback");
		mUrl = new StringBuffer()
				.append(ServerUrL)
				.append("/")
				.append("Apps123")
				.append("/")
				.append("tabs_getAboutMerchant.action")
				.toString();

		// The loading dialog stays up until httpRequestDidFinish or httpRequestDidFail dismisses
		// it.
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(
					mContext, R.string.str_loading));
		}
		request.sendRequest(this, mUrl, params);

	}
	
	/**
	 * Acts only when the cache is on. A saved copy replaces companyInfors and is drawn; with no
	 * saved copy, the no-connection view is shown whatever the value of empty.
	 */
	public void DealCacheView(boolean empty){
		if (mOpenCache) {
			CompanyInfors mCompanyInfors=ReadCacheData();
			if (mCompanyInfors!=null) {
				companyInfors=mCompanyInfors;
				if (companyInfors != null) {
					if (companyInfors != null && companyInfors.getPicArry() != null && companyInfors.getPicArry().size()>0) {
						mImageViewIcon.loadImageAsync(companyInfors.getPicArry().get(0),
								imageMap);
					}
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else {
					mLinearLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					if (empty) {
						mAppsEmptyView.showEmpty();
					}else {
						mAppsEmptyView.showNoConnection();
					}
				}
				
			}else {
				mLinearLayoutContent.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showNoConnection();
			}
		}
	}

}
