/*
 * Drives a home screen whose top is an auto-advancing picture carousel and whose lower part holds
 * five tab tiles and four action areas (call, location, share, website). onCreate reads the cache
 * switch; onCreateView builds the carousel adapter, sizes and skins the layout in initView and,
 * unless home-page data is already held, calls initData to fetch it. The HTTP callbacks then fill
 * the carousel from the reply, from the local cache, or with a single theme icon through
 * setDefaultImageLogo. mHomePageinfor, dataSource, AppsImageViewList and the adapter are shared by
 * every fill path, and each path shows at most five image views. Carousel timing rests on
 * PAGE_SHOW messages posted to mHandler after 2000 ms and removed on clicks and drags, while tile
 * clicks and sendDirect go through select to push the matching tab's fragment.
 */
package cn.tormerio.shell.home_page.layout22;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowHomePageAdapter;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.NavigationListener;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseLinkFragment;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The class is its own listener for pager changes, clicks, loading, navigation and HTTP results,
 * so every callback below reads and writes the same fields.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout22Fragment extends AppsRootFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, LoadingListener,
		NavigationListener, HttpRequestListener {
	/** 图片展示的容器，我们这里是一个ViewPage控件 */
	ViewPager viewPager;
	/** 页面显示的圆点 */
	private AppsPageControl appsPageControl;

	private Button btn_call;
	private Button btn_gps;
	private Button btn_share;
	private Button btn_net;

	private Context mContext;
	private View mView;
	private String ServerUrL;
	/**
	 * Request address built by initData; it is also the key used both when httpRequestDidFinish
	 * saves a reply and when ReadCacheData loads one, so reads and writes match only while the
	 * server URL is unchanged.
	 */
	private String url;
	/**
	 * Tab id taken from fragmentInfo in onCreateView; it is the second part of the cache key next
	 * to url.
	 */
	private String customizedTabId;
	/**
	 * Message code for the next carousel step; every delayed send and every removal uses this
	 * value, so removing it drops any pending step.
	 */
	final int PAGE_SHOW = 1;
	/**
	 * Current home-page data; it lives on the fragment instance, so when only the view is rebuilt
	 * onCreateView can refill the carousel without a new request.
	 */
	private HomePageinfor mHomePageinfor;

	/** 图片放到ImageView里面，然后放到数组里面 */
	ArrayList AppsImageViewList;

	/** LoadingDialog */
	protected LoadingDialog loadingDialog;

	/** HttpRequestSender */
	HttpRequestSender request;

	/** 返回一个数据结合AppsImageViewList，产生对应的ImageView **/
	private AppsShowHomePageAdapter mAppsPageShowAdapter;

	private RelativeLayout mRelativeLayoutControl;
	private RelativeLayout homepage22_bg_icon_menu;
	/**
	 * Page index given to the dot indicator by DealCacheView, which then resets it to 0; no other
	 * code writes it.
	 */
	private int mSelectPosition = 0;

	private RelativeLayout homepage22_bar1;
	private RelativeLayout homepage22_bar2;
	private RelativeLayout homepage22_bar3;
	private RelativeLayout homepage22_bar4;
	private RelativeLayout homepage22_bar5;
	private RelativeLayout homepage22_bar6;

	private ImageView img_logo;
	private LinearLayout mRelativeLayout;
	private LinearLayout homepage22_icon_relative;
	private LinearLayout child_linearLayout;
	private RelativeLayout child_relativeLayout1;
	private RelativeLayout child_relativeLayout2;


	private RelativeLayout rl_bg_phone;
	private RelativeLayout rl_bg_gps;
	private RelativeLayout rl_bg_share;
	private RelativeLayout rl_bg_network;
	private RelativeLayout rl_bg_menu;
	private RelativeLayout rl_bg_img;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private TextView tv_title4;
	private TextView tv_title5;

	/**
	 * Picture URLs from the current HomePageinfor, cast to String when loaded; it is refilled from
	 * getPicArry on each successful fill, and only its first five entries become views.
	 */
	private ArrayList dataSource = new ArrayList<>();
	/**
	 * One map passed to every AppsFitnessImageView.loadImage call, so all carousel images of this
	 * fragment share it.
	 */
	private HashMap imageMap = new HashMap();

	/*** 是否启用手机本地存储 **/

	protected Boolean mOpenCache = false;

	/** AppsRootFragment **/
	AppsRootFragment moreFragment;

	/** 手机屏幕的倍数数 **/
	protected  float times = 0;

	/**
	 * Target of the carousel timer; PageShowHandler receives this fragment and handles the
	 * PAGE_SHOW messages.
	 */
	final Handler mHandler = new PageShowHandler(this);



	/**
	 * Adapter click callback registered in onCreateView; it is left empty, so carousel taps handed
	 * here take no action.
	 */
	@Override
	public void didClick(View v, int index) {

	}

	/**
	 * No-argument constructor, which Android uses when it re-creates the fragment from saved
	 * state.
	 */
	public Home_PageLayout22Fragment() {
		super();
	}

	/**
	 * Passes the host activity and position to the base fragment; this non-default form is why the
	 * class carries the ValidFragment lint suppression.
	 */
	public Home_PageLayout22Fragment(AppsFragmentActivity activity,
			int position) {
		super(activity, position);
	}

	/** 处理缓存数据 */

	public void DealCacheView() {
		// The cache is consulted only when enabled; otherwise mHomePageinfor keeps whatever the
		// last reply set, which may be null.
		if (mOpenCache) {
			mHomePageinfor = ReadCacheData();
		}
		// With no data or no pictures the theme icon is shown instead; when this test fails the
		// inner re-check below always passes.
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null
				|| mHomePageinfor.getPicArry().size() <= 0) {
			setDefaultImageLogo();
		} else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					// The adapter is told the list is empty before the refill, so the pager does
					// not work from the old page count.
					mAppsPageShowAdapter.notifyDataSetChanged();
					// Caps the carousel at five pictures: 8 URLs give 5 views, 3 URLs give 3.
					int ShowCount = dataSource.size() < 5 ? dataSource.size()
							: 5;
					for (int i = 0; i < ShowCount; i++) {
						AppsFitnessImageView imageview = new AppsFitnessImageView(
								mContext);
						imageview.loadImage((String) dataSource.get(i), imageMap);
						AppsImageViewList.add(imageview);
					}
					mAppsPageShowAdapter.setImageViewList(AppsImageViewList);

					if (AppsImageViewList != null
							&& AppsImageViewList.size() > 0) {
						// The dot count matches the view count; the current dot comes from
						// mSelectPosition, which is then reset to 0.
						appsPageControl.setPageCount(AppsImageViewList.size());
						appsPageControl.setCurrentPage(mSelectPosition);
						mSelectPosition = 0;
						// Starts auto-advance: a PAGE_SHOW message reaches mHandler after 2000 ms.
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
					}
				}
			}
		}

	}

	/** 读取缓存数据 */
	public HomePageinfor ReadCacheData() {
		HomePageinfor mhomepageinfo = null;
		if (mOpenCache) {
			// Loads the reply stored by httpRequestDidFinish under the same url and tab id; url is
			// only set once initData has run.
			mhomepageinfo = CacheManager.loadHomePageinfor(
					mContext, url, customizedTabId);
		}
		return mhomepageinfo;
	}

	/** 分享 **/

	public void ShareContent() {
		// Starts empty so a share intent is still built when no home-page data has arrived.
		String shareText = "";
		if (mHomePageinfor != null) {
			shareText = mHomePageinfor.getShare();
		}
		// Text that Utils.isBlankOrNull flags is replaced by an empty string before it fills the
		// extras.
		if (Utils.isBlankOrNull(shareText)) {
			shareText = "";
		}
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent
				.putExtra(Intent.EXTRA_SUBJECT, shareText);

		sharingIntent
				.putExtra(Intent.EXTRA_TEXT, shareText);
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same text serves as subject, body and chooser title.
		mContext.startActivity(Intent.createChooser(sharingIntent, shareText));
	}

	/**
	 * Returns the loading page's tab id from AppsDataInfo, not this fragment's customizedTabId;
	 * initData sends it as the request parameter.
	 */
	public String getCustomizetabId() {
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(mContext);
		return appsDataInfo.getLoadingPageCustomizeTabID();
	}

	/** 初始化数据 */
	public void initData() {
		// The sender is created on first use and reused by later calls.
		if (request == null)
			request = new HttpRequestSender(this.getActivity());

		// Parameters are the loading page's tab id and a fixed jsoncallback name; the reply text
		// is later passed to AppsUtil.parseWrappedJson.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", getCustomizetabId());
		params.put("jsoncallback", "apps123callback");
		// Stored in the url field, where it also serves as the cache key for saving and reading.
		url = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getHomePage.action").toString();

		if (this.loadingDialog != null)
			this.loadingDialog.show(Utils.getResourceString(mContext,
					R.string.str_loading));

		// This fragment is the listener, so the outcome arrives in httpRequestDidFinish or
		// httpRequestDidFail.
		request.sendRequest(this, url, params);
	}

	/** 初始化View */

	public void initView(View view) {
		// The adapter must already exist here: onCreateView builds it before calling this method.
		viewPager = (ViewPager) view.findViewById(R.id.homepage22_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);

		appsPageControl = (AppsPageControl) view
				.findViewById(R.id.homepage22_pagecontrol);
		mRelativeLayoutControl = (RelativeLayout) view
				.findViewById(R.id.homepage22_pagecontrol_relative);

		homepage22_bg_icon_menu = (RelativeLayout) view
				.findViewById(R.id.homepage22_bg_icon_menu);

		homepage22_icon_relative = (LinearLayout) view
				.findViewById(R.id.homepage22_icon_relative);

		child_linearLayout = (LinearLayout) view.findViewById(R.id.child_linearLayout);

		// Scales a 320 by 230 design box to the screen; the width is element 0, and the height is
		// computed again from that width so both use one scale.
		int MaxWidth1 = Utils.computeScaledSize(getActivity(), 320, 230)[0];
		int MaxHeight1 = Utils.computeScaledSize(getActivity(), MaxWidth1, 230)[1];

		// gap6 and gap5 are the 6- and 5-unit design gaps scaled against the same width, used below
		// as text paddings and margins.
		int gap6 = Utils.computeScaledSize(getActivity(), MaxWidth1, 6)[1];
		int gap5 = Utils.computeScaledSize(getActivity(), MaxWidth1, 5)[1];



		RelativeLayout.LayoutParams iconRelativeParams = (RelativeLayout.LayoutParams) homepage22_icon_relative.getLayoutParams();
		// times converts the 230-unit design height to pixels for the margin below; a scaled
		// height of 460 gives times 2.0.
		times = MaxHeight1 / 230f;
		iconRelativeParams.width = MaxWidth1;
		iconRelativeParams.height = MaxHeight1;
		homepage22_icon_relative.setLayoutParams(iconRelativeParams);



		// The menu background gets the same box as the icon row.
		LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) homepage22_bg_icon_menu
				.getLayoutParams();
		iconParams.width = MaxWidth1;
		iconParams.height = MaxHeight1;
		homepage22_bg_icon_menu.setLayoutParams(iconParams);

		/**
		 * 背景
		 * **/
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(mContext);
		// The same bitmap later decides whether the inner menu area is resized.
		Bitmap bgMenu = appsDataInfo.getHomepageMenuBackground();
		homepage22_bg_icon_menu.setBackgroundDrawable(new BitmapDrawable(bgMenu));

		// A 75-unit-wide column at the full scaled height of the icon row.
		int MaxWidth2 = Utils.computeScaledSize(getActivity(), 75, MaxHeight1)[0];
		RelativeLayout.LayoutParams lpChild1 = (RelativeLayout.LayoutParams) child_linearLayout
		.getLayoutParams();
		lpChild1.width = MaxWidth2;
		lpChild1.height = MaxHeight1;
		// Left margin of 235 design units scaled by times, e.g. 470 pixels when times is 2.0.
		lpChild1.setMargins((int) (235 * times), 0, 0, 0);
		child_linearLayout.setLayoutParams(lpChild1);


		child_relativeLayout1 = (RelativeLayout) view.findViewById(R.id.child_relativeLayout1);
		child_relativeLayout2 = (RelativeLayout) view.findViewById(R.id.child_relativeLayout2);


		// Two 225 by 110 boxes, width first and height computed again from it as above.
		int MaxWidth3 = Utils.computeScaledSize(getActivity(), 225, 110)[0];
		int MaxHeight3 = Utils.computeScaledSize(getActivity(), MaxWidth3, 110)[1];

		RelativeLayout.LayoutParams lpChildRl1 = (RelativeLayout.LayoutParams) child_relativeLayout1
				.getLayoutParams();
		lpChildRl1.width = MaxWidth3;
		lpChildRl1.height = MaxHeight3;
		child_relativeLayout1.setLayoutParams(lpChildRl1);

		RelativeLayout.LayoutParams lpChildRl2 = (RelativeLayout.LayoutParams) child_relativeLayout2
				.getLayoutParams();
		lpChildRl2.width = MaxWidth3;
		lpChildRl2.height = MaxHeight3;
		child_relativeLayout2.setLayoutParams(lpChildRl2);

		btn_call = (Button) view.findViewById(R.id.homepage22_phone);
		// Button images come from the skin folder; each is applied only when the load returns a
		// bitmap, so otherwise the layout's own background stays.
		String mTelPath = appsDataInfo.getSkinPath()
				+ "/images/button-bar-tel.png";
		BitmapStore bitmapStore = BitmapStore.getInstance();
		Bitmap mTelPathImag = bitmapStore.loadBitmapCached(mContext, mTelPath);

		TextView mTextView1 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour1);
		TextView mTextView2 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour2);
		TextView mTextView3 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour3);
		TextView mTextView4 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour4);
		TextView mTextView5 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour5);

		// The first three labels get bottom padding gap5; the margins below use gap5 for labels 1
		// and 3 and gap6 for labels 2, 4 and 5.
		mTextView1.setPadding(0, 0, 0, gap5);
		mTextView2.setPadding(0, 0, 0, gap5);
		mTextView3.setPadding(0, 0, 0, gap5);

		RelativeLayout.LayoutParams lpTextView1 = (RelativeLayout.LayoutParams) mTextView1
				.getLayoutParams();
		lpTextView1.setMargins( gap5, 0, 0, 0);
		mTextView1
				.setLayoutParams(lpTextView1);

		RelativeLayout.LayoutParams lpTextView2 = (RelativeLayout.LayoutParams) mTextView2
				.getLayoutParams();
		lpTextView2.setMargins(gap6, 0, 0, 0);
		mTextView2
				.setLayoutParams(lpTextView2);
		RelativeLayout.LayoutParams lpTextView3 = (RelativeLayout.LayoutParams) mTextView3
				.getLayoutParams();

		lpTextView3.setMargins( gap5, 0, 0, 0);
		mTextView3
				.setLayoutParams(lpTextView3);
		RelativeLayout.LayoutParams lpTextView4 = (RelativeLayout.LayoutParams) mTextView4
				.getLayoutParams();
		lpTextView4.setMargins(gap6, 0, 0, 0);
		mTextView4
				.setLayoutParams(lpTextView4);
		RelativeLayout.LayoutParams lpTextView5 = (RelativeLayout.LayoutParams) mTextView5
				.getLayoutParams();
		lpTextView5.setMargins( gap6, 0, 0, 0);
		mTextView5
				.setLayoutParams(lpTextView5);

		homepage22_bar1 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar1);
		homepage22_bar2 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar2);
		homepage22_bar3 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar3);
		homepage22_bar4 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar4);
		homepage22_bar5 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar5);
		homepage22_bar6 = (RelativeLayout) view
				.findViewById(R.id.homepage22_bar6);


		// A scaled height: bars 4 and 5 get a 52-unit height, while bars 1, 2, 3 and 6 use the
		// 110-unit square size.
		int MaxHeight4 = Utils.computeScaledSize(getActivity(), 110, 52)[1];

	
		// Square 110-unit tile size; bars 1, 2, 3 and 6 use both sides, bars 4 and 5 only the
		// width.
		int MaxWidth5 = Utils.computeScaledSize(getActivity(), 110, 110)[0];
		int MaxHeight5 = Utils.computeScaledSize(getActivity(), MaxWidth5, 110)[1];

		RelativeLayout.LayoutParams homepage22_bar1Params = (RelativeLayout.LayoutParams) homepage22_bar1
				.getLayoutParams();
		homepage22_bar1Params.width = MaxWidth5;
		homepage22_bar1Params.height = MaxHeight5;
		homepage22_bar1.setLayoutParams(homepage22_bar1Params);

		RelativeLayout.LayoutParams homepage22_bar2Params = (RelativeLayout.LayoutParams) homepage22_bar2
				.getLayoutParams();
		homepage22_bar2Params.width = MaxWidth5;
		homepage22_bar2Params.height = MaxHeight5;
		homepage22_bar2.setLayoutParams(homepage22_bar2Params);

		RelativeLayout.LayoutParams homepage22_bar3Params = (RelativeLayout.LayoutParams) homepage22_bar3
				.getLayoutParams();
		homepage22_bar3Params.width = MaxWidth5;
		homepage22_bar3Params.height = MaxHeight5;
		homepage22_bar3.setLayoutParams(homepage22_bar3Params);

		RelativeLayout.LayoutParams homepage22_bar4Params = (RelativeLayout.LayoutParams) homepage22_bar4
				.getLayoutParams();
		homepage22_bar4Params.width = MaxWidth5;
		homepage22_bar4Params.height = MaxHeight4;
		homepage22_bar4.setLayoutParams(homepage22_bar4Params);

		RelativeLayout.LayoutParams homepage22_bar5Params = (RelativeLayout.LayoutParams) homepage22_bar5
				.getLayoutParams();
		homepage22_bar5Params.width = MaxWidth5;
		homepage22_bar5Params.height = MaxHeight4;
		homepage22_bar5.setLayoutParams(homepage22_bar5Params);

		RelativeLayout.LayoutParams homepage22_bar6Params = (RelativeLayout.LayoutParams) homepage22_bar6
				.getLayoutParams();
		homepage22_bar6Params.width =MaxWidth5;
		homepage22_bar6Params.height = MaxHeight5;
		homepage22_bar6.setLayoutParams(homepage22_bar6Params);


		if (mTelPathImag != null) {
			btn_call.setBackgroundDrawable(new BitmapDrawable(mTelPathImag));
		}

		btn_gps = (Button) view.findViewById(R.id.homepage22_btn_gps);
		String mGpsPath = appsDataInfo.getSkinPath()
				+ "/images/button-bar-location.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mGpsPathImag = bitmapStore.loadBitmapCached(mContext, mGpsPath);
		if (mGpsPathImag != null) {
			btn_gps.setBackgroundDrawable(new BitmapDrawable(mGpsPathImag));
		}

		btn_share = (Button) view.findViewById(R.id.homepage22_btnshare);
		String mSharePath = appsDataInfo.getSkinPath()
				+ "/images/button-bar-share.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mSharePathImag = bitmapStore.loadBitmapCached(mContext,
				mSharePath);
		if (mSharePathImag != null) {
			btn_share.setBackgroundDrawable(new BitmapDrawable(mSharePathImag));
		}

		btn_net = (Button) view.findViewById(R.id.hompepage_btnnetwork);
		String mNetworkPath = appsDataInfo.getSkinPath()
				+ "/images/button-bar-link.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mNetworkPathImag = bitmapStore.loadBitmapCached(mContext,
				mNetworkPath);
		if (mNetworkPathImag != null) {
			btn_net.setBackgroundDrawable(new BitmapDrawable(mNetworkPathImag));
		}

		rl_bg_img = (RelativeLayout) view.findViewById(R.id.homepage22_bgimg);
		rl_bg_img.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo
				.getInstance(getActivity()).getHomepageBackground()));

		// The logo is set only when AppsDataInfo supplies a bitmap.
		img_logo = (ImageView) view.findViewById(R.id.homepage_logo_bar);
		Bitmap bitmap = appsDataInfo.getHomepageLayoutLogo();
		if (bitmap != null) {
			img_logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		rl_bg_menu = (RelativeLayout) view.findViewById(R.id.homepage22_icon_menu);
		// The inner menu area is resized to a scaled 310 by 225 box only when a menu background
		// bitmap exists.
		if (bgMenu != null) {
			int	MaxWidthMenu = Utils.computeScaledSize(getActivity(), 310, 225)[0];
			int	MaxHeightMenu = Utils.computeScaledSize(getActivity(), MaxWidthMenu, 225)[1];


			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_bg_menu
					.getLayoutParams();

			params.width = MaxWidthMenu;
			params.height = MaxHeightMenu;

			rl_bg_menu.setLayoutParams(params);

		}
		// Color.parseColor accepts six- and eight-digit hex but not three-digit shorthand, so #000
		// and #fff are expanded first, and an empty value becomes black.
		String color = AppsDataInfo.getInstance(getActivity())
				.getHomePageTextColor();
		if (TextUtils.isEmpty(color) || color.equals("#000")) {
			color = "#000000";
		}
		if (color.equals("#fff")) {
			color = "#ffffff";
		}
		tv_title1 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour1);
		// A colour that still fails to parse is ignored, leaving the label's layout colour.
		try {
			tv_title1.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}
		tv_title2 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour2);
		try {
			tv_title2.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}
		tv_title3 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour3);
		try {
			tv_title3.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}
		tv_title4 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour4);
		try {
			tv_title4.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}
		tv_title5 = (TextView) view
				.findViewById(R.id.homepage22_textView_aboutour5);
		try {
			tv_title5.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
		}

		// When titles are shown, the first five home-page tabs name the five labels in order;
		// three tabs fill labels 1 to 3 and leave 4 and 5 as laid out.
		boolean hide = AppsDataInfo.getInstance(getActivity())
				.isHomePageTextHidden();
		if (!hide) {
			List<AppsFragmentInfo> fragmentList = AppsDataInfo.getInstance(
					getActivity()).getHomePageTabList();
			if (fragmentList.size() > 0)
				tv_title1.setText(fragmentList.get(0).getTitle());
			if (fragmentList.size() > 1)
				tv_title2.setText(fragmentList.get(1).getTitle());
			if (fragmentList.size() > 2)
				tv_title3.setText(fragmentList.get(2).getTitle());
			if (fragmentList.size() > 3)
				tv_title4.setText(fragmentList.get(3).getTitle());
			if (fragmentList.size() > 4)
				tv_title5.setText(fragmentList.get(4).getTitle());
		}

		// Tiles 1 to 5 share onClick, which maps them to select(0) through select(4).
		view.findViewById(R.id.homepage22_bar1).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bar2).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bar3).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bar4).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bar5).setOnClickListener(this);

		rl_bg_phone = (RelativeLayout) view
				.findViewById(R.id.homepage22_bg_phone);

		// The same button-bg.png backs all four action areas, each loaded through BitmapStore.
		String bgTelPath = appsDataInfo.getSkinPath() + "/images/button-bg.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mTelBgPathImag = bitmapStore.loadBitmapCached(mContext,
				bgTelPath);
		if (mTelBgPathImag != null) {
			rl_bg_phone.setBackgroundDrawable(new BitmapDrawable(mTelBgPathImag));
		}

		rl_bg_gps = (RelativeLayout) view.findViewById(R.id.homepage22_gps);

		String bgGpsPath = appsDataInfo.getSkinPath() + "/images/button-bg.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mGpsBgPathImag = bitmapStore.loadBitmapCached(mContext,
				bgGpsPath);
		if (mTelBgPathImag != null) {
			rl_bg_gps.setBackgroundDrawable(new BitmapDrawable(mGpsBgPathImag));
		}

		rl_bg_share = (RelativeLayout) view
				.findViewById(R.id.homepage22_bg_share);

		String bgSharePath = appsDataInfo.getSkinPath()
				+ "/images/button-bg.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mShareBgPathImag = bitmapStore.loadBitmapCached(mContext,
				bgSharePath);
		if (mTelBgPathImag != null) {
			rl_bg_share
					.setBackgroundDrawable(new BitmapDrawable(mShareBgPathImag));
		}

		rl_bg_network = (RelativeLayout) view
				.findViewById(R.id.homepage22_bg_network);

		String bgNetworkPath = appsDataInfo.getSkinPath()
				+ "/images/button-bg.png";
		bitmapStore = BitmapStore.getInstance();
		Bitmap mNetworkBgPathImag = bitmapStore.loadBitmapCached(mContext,
				bgNetworkPath);
		if (mTelBgPathImag != null) {
			rl_bg_network
					.setBackgroundDrawable(new BitmapDrawable(mNetworkBgPathImag));
		}

		// The four action areas are also handled by onClick.
		view.findViewById(R.id.homepage22_linearlayout_call).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bt_location).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bt_share).setOnClickListener(this);
		view.findViewById(R.id.homepage22_bt_network).setOnClickListener(this);

	}

	/** 取消对话框 */
	public void onCancelLoadingDialog() {
		// Called when a request fails; does nothing if no dialog is set.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {

		// Any click first cancels the pending carousel step, so auto-advance stays stopped until a
		// later fill or a settled swipe posts PAGE_SHOW again.
		mHandler.removeMessages(PAGE_SHOW);

		switch (v.getId()) {
		case R.id.homepage22_bar1:
			select(0);
			break;
		case R.id.homepage22_bar2:
			select(1);
			break;
		case R.id.homepage22_bar3:
			select(2);
			break;
		case R.id.homepage22_bar4:
			select(3);
			break;
		case R.id.homepage22_bar5:
			select(4);
			break;

		// Calls straight away with ACTION_CALL when a phone number is present; any exception from
		// starting it, such as a missing call permission, is swallowed.
		case R.id.homepage22_linearlayout_call:
			try {
				if (mHomePageinfor != null && !TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ mHomePageinfor.getPhone()));
					mContext.startActivity(intent);
				}
			} catch (Exception ex) {
			}
			break;
		// Passes the whole HomePageinfor as a Serializable plus this tab's id to the map fragment
		// and pushes it; nothing happens before data has loaded.
		case R.id.homepage22_bt_location:
			try {
				if (mHomePageinfor != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("mHomePageinfor", mHomePageinfor);
					bundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
					Home_PageLayoutBaseMapFragment mHome_PageLayoutBaseMapFragment=new Home_PageLayoutBaseMapFragment();
					mHome_PageLayoutBaseMapFragment.setArguments(bundle);
					pushNext(mHome_PageLayoutBaseMapFragment, true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.homepage22_bt_share:

			ShareContent();

			break;
		// Opens the website in the link fragment only when getWebSite is non-empty; exceptions are
		// printed and otherwise ignored.
		case R.id.homepage22_bt_network:
			try {
				if (!TextUtils.isEmpty(mHomePageinfor.getWebSite())) {

					Bundle bundle = new Bundle();
					bundle.putString("link", mHomePageinfor.getWebSite());
					Home_PageLayoutBaseLinkFragment mHome_PageLayoutBaseLinkFragment=new Home_PageLayoutBaseLinkFragment();
					mHome_PageLayoutBaseLinkFragment.setArguments(bundle);
					pushNext(mHome_PageLayoutBaseLinkFragment, true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the context is set by the time the view, intents
		// and image views are built.
		mContext = getActivity();
		// Reads the OpenCache flag from the cache.data preferences, with false as the default.
		mOpenCache = (Boolean) SharedPreferencesHelper.getValue(mContext,
				"cache.data",
				"OpenCache", false,
				2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the xml file for the fragment
		mView = inflater.inflate(R.layout.fragment_home_page_layout22,
				container, false);
		// Created here, before initView, because initView attaches this adapter to the pager.
		AppsImageViewList = new ArrayList<View>();
		mAppsPageShowAdapter = new AppsShowHomePageAdapter(mContext,
				AppsImageViewList);
		mAppsPageShowAdapter.setClickListener(this);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		// Tab id from fragmentInfo, used together with url as the cache key.
		customizedTabId = fragmentInfo.getCustomizeTabId();
		initView(mView);
		// Without data a request is sent; with data kept from an earlier view the carousel is
		// rebuilt from it and the 2000 ms timer started.
		if (mHomePageinfor == null) {
			initData();
		} else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				if (mHomePageinfor != null
						&& mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					if (dataSource != null && dataSource.size() > 0) {
						int ShowCount = dataSource.size() < 5 ? dataSource
								.size() : 5;
						for (int i = 0; i < ShowCount; i++) {
							AppsFitnessImageView imageview = new AppsFitnessImageView(
									mContext);
							imageview.loadImage((String) dataSource.get(i),
									imageMap);
							AppsImageViewList.add(imageview);
						}
						mAppsPageShowAdapter.setImageViewList(AppsImageViewList);
						if (AppsImageViewList != null
								&& AppsImageViewList.size() > 0) {
							appsPageControl.setPageCount(AppsImageViewList
									.size());
							appsPageControl.setCurrentPage(0);
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
						}
					}
				}
			} else {
				setDefaultImageLogo();
			}
		}

		return mView;
	}

	@Override
	public void onDestroyView() {
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	/** 页面滑动状态改变时调用 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// When a swipe settles the timer restarts, so the next automatic step comes 2000 ms later;
		// while dragging, the pending step is removed so it cannot move the page under the finger.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mHandler.removeMessages(PAGE_SHOW);
		}
	}

	/** 当前页面滑动时调用 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/** 当页面滑动后调用 */
	@Override
	public void onPageSelected(int position) {
		// Keeps the dots in step with every page change the pager reports.
		appsPageControl.setCurrentPage(position);
	}

	@Override
	public void onResume() {
		// Clears the title and hides the navigation bar each time the page comes back.
		setTitle("");
		super.onResume();

		showNavigationBar(false);

	}

	@Override
	public void select(int index) {
		// Indexes past the end of fragmentList are ignored; with three tabs, select(4) does
		// nothing.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo mAppsFragmentInfo = fragmentList.get(index);
			// When AppsUtil.startCircleLoginIfNeeded returns true the tab is not opened.
			if (mAppsFragmentInfo != null && AppsUtil.startCircleLoginIfNeeded(getActivity(), mAppsFragmentInfo)) {
				return;
			}
			
			// The bundle carries the tab's class name, ids, names, title and index to the pushed
			// fragment.
			Bundle bundle = new Bundle();
			bundle.putString("fragment", mAppsFragmentInfo.getClassName());
			bundle.putString("customizedTabId",mAppsFragmentInfo.getCustomizeTabId());
			bundle.putString("sysTabName", mAppsFragmentInfo.getSysTabName());
			bundle.putString("homePage", mAppsFragmentInfo.getHomePage());
			bundle.putString("title", mAppsFragmentInfo.getTitle());
			bundle.putInt("index", mAppsFragmentInfo.getIndex());
			// For a More tab the pushed fragment is kept in moreFragment so sendDirect can reach
			// it later.
			if (mAppsFragmentInfo.getSysTabName().equals("More")) {
				moreFragment = (AppsRootFragment) super.pushNext(
						mAppsFragmentInfo.getClassName(), true, bundle);
			} else {
				super.pushNext(mAppsFragmentInfo.getClassName(), true, bundle);
			}
		}
	}

	@Override
	public void sendDirect(String customizeTabId, int index, boolean registerView) {
		// Without registerView only indexes from 4 up are handled, and only by forwarding to
		// moreFragment when there are more than five tabs.
		if (!registerView) {
			if(index < 4)
				return;
			
			if(fragmentList.size() > 5){
				((AppsMoreFragment)moreFragment).sendDirect(customizeTabId, registerView);
			}
		} else {
			if (fragmentList.size() > index) {
				// Direct selection serves the first four slots, or any slot when there are at most
				// five tabs; otherwise slot 4 opens and a SendDirectTask holding this fragment,
				// the tab id and registerView is posted after 50 ms, e.g. seven tabs and index 6.
				if (index < 4 || fragmentList.size() <= 5) {
					select(index);
				} else {
					select(4);
					(new Handler()).postDelayed(new SendDirectTask(this, customizeTabId, registerView),
							50);
				}
			}
		}
	}



	/** 请求失败时读取缓存或显示默认图片 */
	@Override
	public void httpRequestDidFail(HttpRequestSender request, String requestTag) {
		// Hides the dialog, then shows cached data when caching is on, else the theme icon.
		onCancelLoadingDialog();
		// 读取缓存数据
		if (mOpenCache) {
			DealCacheView();
		} else {
			setDefaultImageLogo();
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender request, String tag,
			String results) {
		HomePageinfor mhi = null;
		// An empty reply shows cached data when caching is on and otherwise leaves the view as it
		// is.
		if (TextUtils.isEmpty(results)) {
			if (mOpenCache) {
				DealCacheView();
			}
		} else {
			JSONObject jsonObject = AppsUtil.parseWrappedJson(results);
			// A null parse result leaves the held data and the view unchanged.
			if (jsonObject != null) {
				mhi = AppsUtil.parseHomePageInfoWithLargePics(jsonObject);
				if (mOpenCache) {
					// The raw reply text, not the parsed object, is saved under url and
					// customizedTabId.
					CacheManager cacheManager = CacheManager.getInstance();
					cacheManager.saveCacheNoKey(mContext, url, customizedTabId,
							results);
				}
				// The parsed data replaces the held data before the rebuild, so the call, map,
				// share and website actions use the new reply.
				mHomePageinfor = mhi;
				if (mHomePageinfor == null
						|| mHomePageinfor.getPicArry() == null
						|| mHomePageinfor.getPicArry().size() <= 0) {
					setDefaultImageLogo();
				} else {
					if (mHomePageinfor != null
							&& mHomePageinfor.getPicArry() != null
							&& mHomePageinfor.getPicArry().size() > 0) {
						dataSource.clear();
						dataSource.addAll(mHomePageinfor.getPicArry());
						if (dataSource != null && dataSource.size() > 0) {
							AppsImageViewList.clear();
							mAppsPageShowAdapter.notifyDataSetChanged();
							// Same five-picture cap as the cache path; here the dots always
							// restart at 0.
							int ShowCount = dataSource.size() < 5 ? dataSource
									.size() : 5;
							for (int i = 0; i < ShowCount; i++) {
								AppsFitnessImageView imageview = new AppsFitnessImageView(
										mContext);
								imageview.loadImage(
										(String) dataSource.get(i), imageMap);
								AppsImageViewList.add(imageview);
							}
							mAppsPageShowAdapter.setImageViewList(AppsImageViewList);
							if (AppsImageViewList != null
									&& AppsImageViewList.size() > 0) {
								appsPageControl.setPageCount(AppsImageViewList
										.size());
								appsPageControl.setCurrentPage(0);
								mHandler.sendEmptyMessageDelayed(PAGE_SHOW,
										2000);
							}
						}
					}
				}
			}
		}
	}

	/** 处理图片不显示 */
	public void setDefaultImageLogo() {
		// Acts only while there are no pictures, so a filled carousel is never replaced.
		if (mHomePageinfor == null || mHomePageinfor.getPicArry() == null
				|| mHomePageinfor.getPicArry().size() <= 0) {
			// 设置应用logo图片
			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
			AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(mContext);
			String themeIconPath = appsDataInfo.getSkinPath()
					+ "/images/themeIcon.png";
			BitmapStore bitmapStore = BitmapStore.getInstance();
			Bitmap themeIconImage = bitmapStore.loadBitmapCached(mContext,
					themeIconPath);
			// If the icon cannot be loaded the carousel stays empty.
			if (themeIconImage != null) {
				AppsFitnessImageView imageview = new AppsFitnessImageView(
						mContext);
				// Keeps the icon's aspect ratio at a width of 320 units: a 640 by 480 icon gives
				// wh 2.0 and a height of 240.
				float wh =themeIconImage.getWidth() / 320f;
				 int tempImageHeight =(int)( themeIconImage.getHeight() / wh) ;
	
					// That 320 by 240 box is then scaled to the screen like the layout boxes, and
					// the bitmap is fitted to it.
					int MaxWidth1 = Utils.computeScaledSize(getActivity(), 320, tempImageHeight)[0];
					int MaxHeight1 = Utils.computeScaledSize(getActivity(), MaxWidth1, tempImageHeight)[1];
					imageview.setImageDrawable(new BitmapDrawable(themeIconImage));
					imageview.fitBitmapToSize(themeIconImage, new int[] {MaxWidth1,MaxHeight1});

				// The icon becomes the only carousel page; no dots are set and no timer is posted
				// here.
				AppsImageViewList.add(imageview);
				mAppsPageShowAdapter.setImageViewList(AppsImageViewList);
			}
		}
	}



}
