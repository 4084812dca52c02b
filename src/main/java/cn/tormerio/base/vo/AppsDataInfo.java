/*
 * Reads the bundled data.info JSON asset into a process-wide singleton and answers layout, tab,
 * icon, color, image and server questions from it. getInstance stores the context first, because
 * startParse reads the asset through it. parseJSON copies top-level keys into fields and passes
 * the dataList array to parseDataList, which builds one AppsFragmentInfo per tab. The home page
 * entry sits at dataList index 1, and most getters re-read its "data" object on each call. Derived
 * tab and icon lists are built on first request and cached in fields, splitting tabs into a home
 * bar group and a "More" group by LayoutIndex.indexForLayout.
 */
package cn.tormerio.base.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.tormerio.base.layout.AppConfig;
import cn.tormerio.base.layout.LayoutIndex;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取数据info文件用此单例对象
 */

public class AppsDataInfo {

	/**
	 * Set from the "layout" of dataList entry 1 in parseDataList. getHomePageSkin and getSkinPath
	 * parse the digits after "layout", so a value without them makes those methods throw
	 * NumberFormatException.
	 */
	private String homePageLayout = "";// 首页布局（统一处理key）
	private String navBar = "";// 导航栏背景
	/**
	 * Taken from "tomcatUrl". The Set*Server methods overwrite it in memory only, and getServer
	 * returns it unchanged only when custom servers are enabled in AppConfig.
	 */
	private String server = "";// 服务器URL
	/**
	 * Used as a folder name in the More fragment class name. getMoreLayout turns a blank value or
	 * "default" back into "layout1".
	 */
	private String moreLayout = "layout1";
	private String moreTitle = "更多";
	/**
	 * Stored as a bare file name, because parseJSON keeps only the last path segment of the
	 * configured iconURL.
	 */
	private String moreIcon = "icon-0061.png";
	private String appLanguage = "zh_cn";
	private String othersStartPic = "";
	private String alltabiconlist = "";
	private String iphone5StartPic = "";
	private String tabBar = "";// tabBar背景
	private String currentTabBar = "";// 当前的TabBar按钮背景
	private String tabBarFont = "#ffffff";// tabBar文字颜色

	/**
	 * Raw dataList array kept after parsing. Entry 0 is never read here, entry 1 is the home page,
	 * and later entries are tabs.
	 */
	JSONArray dataList = null;
	/**
	 * Becomes true only after parseJSON finishes without throwing, so getInstance retries the
	 * parse on each call until one succeeds.
	 */
	private boolean hasParsed = false;

	/**
	 * Rebuilt by parseDataList. Each list below is derived from it once and is not cleared in this
	 * class, so a later re-parse that changes the tabs leaves the earlier derived results in
	 * place.
	 */
	private List allTabList = new ArrayList();
	private List homePageTabList = new ArrayList();
	private List homePageWithMoreTabList = new ArrayList();
	private List moreTabList = new ArrayList();
	/**
	 * Each icon list holds two-element lists: the icon file name and its Utils.transformFileName
	 * variant.
	 */
	private List homePageTabIconsList = new ArrayList();
	private List allTabIconsList = new ArrayList();
	private List allTabIconsNoMoreList = new ArrayList();
	private List MoreIconsList = new ArrayList();
	private AppsFragmentInfo homePageFragmentInfo = null;
	/**
	 * Replaced by every getInstance call and used for asset, bitmap and resource loads.
	 */
	private static Context applicationContext;
	private static AppsDataInfo instance = null;

	/**
	 * Parses during construction, so applicationContext must already be set; getInstance assigns
	 * it before calling this.
	 */
	private AppsDataInfo() {
		startParse();
	}

	/**
	 * Every call re-assigns the shared context, creates the instance on first use, and re-runs
	 * startParse while hasParsed is still false. A failed read is therefore retried on the next
	 * call, and a first call whose parse fails in the constructor parses a second time at once.
	 */
	public static AppsDataInfo getInstance(Context context) {
		synchronized ("AppsDataInfo") {
			applicationContext = context;
			if (instance == null) {
				instance = new AppsDataInfo();
			}
			if (!instance.hasParsed) {
				instance.startParse();
			}
		}
		return instance;
	}

	/**
	 * True only for an exact string match with the value SetProductionServer writes; any other
	 * spelling, such as a trailing slash, gives false.
	 */
	public boolean ISProductionServer() {
		if (!TextUtils.isEmpty(server)
				&& server.equals("http://t2.appserver.example")) {
			return true;
		}
		return false;
	}

	/**
	 * These setters change the field only. getServer still prefers the resource host unless custom
	 * servers are enabled.
	 */
	public void SetDevelopment_108Server() {
		server = "http://192.168.1.108";
	}

	public void SetDevelopment_118Server() {
		server = "http://192.168.1.118";
	}

	public void SetProductionServer() {
		server = "http://t2.appserver.example";
	}

	// 取得"更多"全部Icons
	public List getAllMoreIconsList() {

		// Only a non-empty result is cached, so a call that finds no icons recomputes on every
		// later call.
		if (MoreIconsList.size() > 0) {
			return MoreIconsList;
		}

		// Icons for tabs shown under "More" start at position index - 1 in customizeTabsList,
		// matching getMoreTabList, and run to the end of that JSON array rather than of
		// allTabList. For example, index 5 and seven entries use entries 4 to 6, then add the More
		// icon.
		int index = LayoutIndex.indexForLayout(getHomePageLayout());
		boolean hasMore = hasMore();
		JSONArray customizeTabList = null;

		// The length check guards the read of entry 1. Without customizeTabsList, no tab icons are
		// added, and only the More icon can appear.
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabsList")) {
						customizeTabList = subObject
								.getJSONArray("customizeTabsList");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (customizeTabList != null && customizeTabList.length() > 0) {
			for (int i = index - 1; i < customizeTabList.length(); i++) {
				// Each entry is caught on its own, so a missing iconURL skips only that icon and
				// the later icons move forward one place.
				try {
					JSONObject tabObj = customizeTabList.getJSONObject(i);
					String iconName = Utils.getLastPathSegment(tabObj
							.getString("iconURL"));

					List sameNameIconList = new ArrayList();

					sameNameIconList.add(iconName);
					sameNameIconList.add(Utils.transformFileName(iconName));
					MoreIconsList.add(sameNameIconList);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		// 如果大于选定数目的Tab,则将"更多"放在最后一个
		if (hasMore) {

			List sameNameIconList = new ArrayList();
			sameNameIconList.add(moreIcon);
			sameNameIconList.add(Utils.transformFileName(moreIcon));
			MoreIconsList.add(sameNameIconList);
		}

		return MoreIconsList;
	}

	// 取得全部TabBar Icons（包括更多）
	public List getAllTabIconsList() {
		// getAllTabIconsList, getAllTabIconsListNoMore and getHomePageTabIconsList each fill and
		// return a list of their own.
		if (allTabIconsList.size() > 0) {
			return allTabIconsList;
		}

		getTabAllIcionLayout();
		// With hasMore, the loop uses only the first count - 1 customizeTabsList entries, and the
		// More icon goes last. For example, seven tabs give six tab icons plus More.
		int countOfAllTabs = allTabList.size(); // 全部Tab数量

		boolean hasMore = hasMore();

		JSONArray customizeTabList = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabsList")) {
						customizeTabList = subObject
								.getJSONArray("customizeTabsList");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (customizeTabList != null && customizeTabList.length() > 0) {
			for (int i = 0; i < countOfAllTabs - (hasMore ? 1 : 0); i++) {

				try {
					// An index past the end of customizeTabsList throws JSONException. It is
					// caught per entry, so a shorter JSON list yields fewer icons.
					JSONObject tabObj = customizeTabList.getJSONObject(i);
					String iconName = Utils.getLastPathSegment(tabObj
							.getString("iconURL"));

					List sameNameIconList = new ArrayList();

					sameNameIconList.add(iconName);
					sameNameIconList.add(Utils.transformFileName(iconName));
					allTabIconsList.add(sameNameIconList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 如果大于选定数目的Tab,则将"更多"放在最后一个
		if (hasMore) {
			List sameNameIconList = new ArrayList();
			sameNameIconList.add(moreIcon);
			sameNameIconList.add(Utils.transformFileName(moreIcon));
			allTabIconsList.add(sameNameIconList);
		}

		return allTabIconsList;
	}

	// 取得全部TabBar Icons（不包括更多）
	public List getAllTabIconsListNoMore() {
		if (allTabIconsNoMoreList.size() > 0) {
			return allTabIconsNoMoreList;
		}

		// Reads allTabList.size() directly and reserves no slot for More, so every tab gets an
		// icon when customizeTabsList is long enough.
		int countOfAllTabs = allTabList.size(); // 全部Tab数量

		JSONArray customizeTabList = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabsList")) {
						customizeTabList = subObject
								.getJSONArray("customizeTabsList");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (customizeTabList != null && customizeTabList.length() > 0) {
			for (int i = 0; i < countOfAllTabs; i++) {

				try {
					JSONObject tabObj = customizeTabList.getJSONObject(i);
					String iconName = Utils.getLastPathSegment(tabObj
							.getString("iconURL"));

					List sameNameIconList = new ArrayList();

					sameNameIconList.add(iconName);
					sameNameIconList.add(Utils.transformFileName(iconName));
					allTabIconsNoMoreList.add(sameNameIconList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return allTabIconsNoMoreList;
	}

	/* 取得dataInfo中配置的所有主页面。 */
	public List getAllTabList() {
		return allTabList;
	}

	/* 取得全部Tab的Fragment列表，有"更多"时在首页Tab之后插入"更多"Fragment */
	public List getAllTabWithMoreList() {
		if (homePageWithMoreTabList.size() > 0) {
			return homePageWithMoreTabList;
		}

		boolean hasMore = hasMore();
		// Because the test also requires hasMore, it reduces to i == index - 1, and the More
		// fragment goes just before that tab. For example, index 5 and seven tabs give tabs 0 to
		// 3, More, then tabs 4 to 6. Without hasMore, the result is allTabList in order.
		int index = LayoutIndex.indexForLayout(getHomePageLayout());
		for (int i = 0; i < allTabList.size(); i++) {
			if (hasMore && i == (index - (hasMore ? 1 : 0))) {
				AppsFragmentInfo fragInfo = new AppsFragmentInfo();
				fragInfo.setSysTabName("More");
				fragInfo.setHomePage(homePageLayout);
				fragInfo.setTitle(moreTitle);
				fragInfo.setCustomizeTabId("");
				fragInfo.setLayout("");
				// The class name is built from getMoreLayout(), so the More fragment class follows
				// the folder configured under moreLayout.tabLayoutVO.
				fragInfo.setClassName("cn.tormerio.shell.more."
						+ getMoreLayout() + "." + fragInfo.getSysTabName()
						+ Utils.capitalizeFirst(getMoreLayout()) + "Fragment");
				homePageWithMoreTabList.add(fragInfo);
			}
			homePageWithMoreTabList.add(allTabList.get(i));
		}
		return homePageWithMoreTabList;
	}

	/**
	 * 获取APP Icon名称
	 */
	public String getAppIcon() {
		// Returns only the last path segment of the configured value. It gives "" when dataList
		// has fewer than two entries, or entry 1 lacks the data object or the key. Parse errors
		// are logged and also give "".
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("appIcon")) {
						return Utils.getLastPathSegment(subObject
								.getString("appIcon"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// 获取返回按钮图片名称
	public String getBackIcon() {
		return "back.png";
	}

	public String getCurrentTabBar() {
		return Utils.getLastPathSegment(currentTabBar);
	}

	public AppsFragmentInfo getHomePage() {
		if (homePageFragmentInfo != null) {
			return homePageFragmentInfo;
		}

		try {
			JSONObject dataObj = dataList.getJSONObject(1);
			if (dataObj != null) {
				homePageFragmentInfo = new AppsFragmentInfo();

				if (dataObj.has("sysTabName")) {
					String tabName = dataObj.getString("sysTabName");
					homePageFragmentInfo.setSysTabName(tabName);
				}
				if (dataObj.has("layout")) {
					String layout = dataObj.getString("layout");
					homePageFragmentInfo.setLayout(layout);
				}
				// A customizeId on the entry itself wins. data.customizeTabId is read only when
				// that key is absent.
				if (dataObj.has("customizeId")) {
					String customizeId = dataObj.getString("customizeId");
					homePageFragmentInfo.setCustomizeTabId(customizeId);
				} else if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabId")) {
						String customizeId = subObject
								.getString("customizeTabId");
						homePageFragmentInfo.setCustomizeTabId(customizeId);
					}
				}
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("tabTitle")) {
						String title = subObject.getString("tabTitle");
						homePageFragmentInfo.setTitle(title);
					}
					if (subObject.has("color")) {
						String color = subObject.getString("color");
						homePageFragmentInfo.setColor(color);
					}
				}
				homePageFragmentInfo.setHomePage(homePageLayout);
				homePageFragmentInfo.setClassName("cn.tormerio.shell.home_page."
						+ homePageLayout.toLowerCase()
						+ "."
						+ Utils.replaceHyphens(homePageFragmentInfo
								.getSysTabName())
						+ Utils.capitalizeFirst(homePageLayout) + "Fragment");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return homePageFragmentInfo;
	}

	/**
	 * Same lookup pattern as getAppIcon: last path segment of data.background, or "" when anything
	 * along the way is missing.
	 */
	public String getHomePageBackground() {
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");

					if (subObject.has("background")) {
						return Utils.getLastPathSegment(subObject
								.getString("background"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 取得首页TabBar指向的TabId
	 */
	public String getHomePageCustomizeTabId() {
		// Reads the same data.customizeTabId key as getLoadingPageCustomizeTabID.
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabId")) {
						return subObject.getString("customizeTabId");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 获得首页布局
	 */
	public String getHomePageLayout() {
		return homePageLayout;
	}

	public String getHomePageLogo() {
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("logo")) {
						return Utils.getLastPathSegment(subObject
								.getString("logo"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public String getHomePageMenuBackground() {
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("menuBackground")) {
						return Utils.getLastPathSegment(subObject
								.getString("menuBackground"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Strips "layout" and zero-pads the number to three digits: "layout7" gives "007" and
	 * "layout14" gives "014".
	 */
	public String getHomePageSkin() {
		String result;

		int style = Integer.parseInt(getHomePageLayout().replaceAll("layout",
				""));
		if (style < 10) {
			result = "00" + style;
		} else {
			result = "0" + style;
		}

		return result;
	}

	/**
	 * 获得首页启动图路径
	 */
	public String getHomePageSplash() {
		// The file name is the last path segment of OthersStartPic, appended to a fixed asset
		// folder.
		return "assets/projectinfo/www/images/startPic/"
				+ Utils.getLastPathSegment(othersStartPic);
	}

	/**
	 * 获得首页启动图(IPhone5)路径
	 */
	public String getHomePageSplashOfIphone5() {
		return "assets/projectinfo/www/images/startPic/"
				+ Utils.getLastPathSegment(iphone5StartPic);
	}

	/**
	 * 取得首页样式（layout14、layout15 为 1，其余为 0）
	 */
	public int getHomePageStyle() {
		int result = 0;
		String homePageLayout = getHomePageLayout();
		if (homePageLayout != null
				&& (homePageLayout.equals("layout14") || homePageLayout
						.equals("layout15"))) {
			result = 1;
		}
		return result;
	}

	// 取得首页TabBar上图片名称
	public List getHomePageTabIconsList() {
		// Cached after the first non-empty build, like the other icon lists.
		if (homePageTabIconsList != null && homePageTabIconsList.size() > 0) {
			return homePageTabIconsList;
		}

		int index = LayoutIndex.indexForLayout(getHomePageLayout());
		boolean hasMore = hasMore();

		JSONArray customizeTabList = null;
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabsList")) {
						customizeTabList = subObject
								.getJSONArray("customizeTabsList");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (customizeTabList != null && customizeTabList.length() > 0) {
			// Home bar icons are the first index entries, or index - 1 when More takes the last
			// slot. For example, index 5 with More gives four tab icons and then the More icon.
			for (int i = 0; i < index - (hasMore ? 1 : 0); i++) {

				try {
					JSONObject tabObj = customizeTabList.getJSONObject(i);
					String iconName = Utils.getLastPathSegment(tabObj
							.getString("iconURL"));

					List sameNameIconList = new ArrayList();

					sameNameIconList.add(iconName);
					sameNameIconList.add(Utils.transformFileName(iconName));
					homePageTabIconsList.add(sameNameIconList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 如果大于选定数目的Tab,则将"更多"放在最后一个
		if (hasMore) {
			List sameNameIconList = new ArrayList();
			sameNameIconList.add(moreIcon);
			sameNameIconList.add(Utils.transformFileName(moreIcon));
			homePageTabIconsList.add(sameNameIconList);
		}

		return homePageTabIconsList;
	}

	public List getHomePageTabList() {
		if (homePageTabList.size() > 0) {
			return homePageTabList;
		}

		boolean hasMore = hasMore();
		int index = LayoutIndex
				.indexForLayout(getHomePageLayout());
		// The bounds check stops early when there are fewer tabs than slots. For example, index 5
		// with three tabs and no More copies all three.
		for (int i = 0; i < index - (hasMore ? 1 : 0); i++) {
			if (i <= allTabList.size() - 1) {
				homePageTabList.add(allTabList.get(i));
			}
		}

		if (hasMore) {
			AppsFragmentInfo fragInfo = new AppsFragmentInfo();
			fragInfo.setSysTabName("More");
			fragInfo.setHomePage(getHomePageLayout());
			fragInfo.setTitle(moreTitle);
			fragInfo.setCustomizeTabId("");
			fragInfo.setLayout("");
			fragInfo.setClassName("cn.tormerio.shell.more." + getMoreLayout()
					+ "." + fragInfo.getSysTabName()
					+ Utils.capitalizeFirst(getMoreLayout()) + "Fragment");
			homePageTabList.add(fragInfo);
		}
		return homePageTabList;
	}

	/**
	 * A four-character value such as "#abc" becomes "#aabbcc"; the first character is replaced by
	 * "#" without being checked. Other non-blank values are returned as configured. A blank or
	 * missing value, or a parse error, gives "".
	 */
	public String getHomePageTextColor() {
		String result = "";
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("color")) {
						result = subObject.getString("color");
						if (!Utils.isBlankOrNull(result)) {
							if (result.length() == 4) {
								String subStr1 = result.substring(1, 2);
								String subStr2 = result.substring(2, 3);
								String subStr3 = result.substring(3, 4);
								result = "#" + subStr1 + subStr1 + subStr2
										+ subStr2 + subStr3 + subStr3;
								return result;
							} else {
								result = subObject.getString("color");
								return result;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Tries the configured background under homepage/bg, then falls back to bg.png in the skin
	 * folder. It returns null when both loads fail.
	 */
	public Bitmap getHomepageBackground() {

		String path = getInstance(applicationContext).getHomePageBackground();
		Bitmap bitmap = BitmapStore.getInstance().loadBitmapCached(
				applicationContext, "assets/projectinfo/www/homepage/bg/"
						+ path);
		if (bitmap == null) {
			path = getInstance(applicationContext).getSkinPath()
					+ "/images/bg.png";
			bitmap = BitmapStore.getInstance().loadBitmapCached(
					applicationContext, path);
		}
		return bitmap;
	}

	/**
	 * Loads the configured current-tab image first, then the skin's tab-bar-over.png when that
	 * load gives null.
	 */
	public Bitmap getHomepageCurrentTabBarBitmap() {

		String path;
		Bitmap bitmap = null;
		String strCurrentTabBar = getCurrentTabBar();
		path = "assets/projectinfo/www/homepage/currentTabBar/"
				+ strCurrentTabBar;
		if (!path.equals("default")) {
			bitmap = BitmapStore.getInstance().loadBitmapCached(
					applicationContext, path);
		}
		if (bitmap == null) {

			path = getInstance(applicationContext).getSkinPath()
					+ "/images/tab-bar-over.png";
			bitmap = BitmapStore.getInstance().loadBitmapCached(
					applicationContext, path);
		}
		return bitmap;
	}

	/**
	 * A blank logo name returns null with no fallback. A named logo that fails to load falls back
	 * to the skin's logo.png.
	 */
	public Bitmap getHomepageLayoutLogo() {

		getInstance(applicationContext).getHomePageLayout();
		String path;
		Bitmap bitmap = null;
		path = "assets/projectinfo/www/images/logo/" + getHomePageLogo();
		if (Utils.isBlankOrNull(getHomePageLogo())) {
			bitmap = null;
		} else {
			bitmap = BitmapStore.getInstance().loadBitmapCached(
					applicationContext, path);
			if (bitmap == null) {

				path = getInstance(applicationContext).getSkinPath()
						+ "/images/logo.png";
				bitmap = BitmapStore.getInstance().loadBitmapCached(
						applicationContext, path);
			}
		}
		return bitmap;
	}

	/**
	 * Configured menu background first, then the skin's menubg.png. It may still return null.
	 */
	public Bitmap getHomepageMenuBackground() {

		Bitmap bitmap = null;
		String homePageMenuBackground = getInstance(applicationContext)
				.getHomePageMenuBackground();
		String path = "assets/projectinfo/www/homepage/menuBackground/"
				+ homePageMenuBackground;
		bitmap = BitmapStore.getInstance().loadBitmapCached(
				applicationContext, path);
		if (bitmap == null) {
			path = getInstance(applicationContext).getSkinPath()
					+ "/images/menubg.png";
			bitmap = BitmapStore.getInstance().loadBitmapCached(
					applicationContext, path);
		}
		return bitmap;

	}

	/**
	 * A blank value or "default" is normalized to "zh_cn" and written back to the field, so later
	 * calls skip the check.
	 */
	public String getLanguage() {
		if (Utils.isBlankOrNull(appLanguage)
				|| Utils.equalsTrimmed("default", appLanguage)) {
			appLanguage = "zh_cn";
		}
		return appLanguage;
	}

	// 取得主页加载图页面TabId
	public String getLoadingPageCustomizeTabID() {
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabId")) {
						return subObject.getString("customizeTabId");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// 获得“更多”布局
	public String getMoreLayout() {
		if (Utils.isBlankOrNull(moreLayout)
				|| Utils.equalsTrimmed("default", moreLayout)) {
			moreLayout = "layout1";
		}
		return moreLayout;
	}

	// 取得更多界面的Tab列表
	public List getMoreTabList() {
		// Filled only when hasMore, with tabs from index - 1 to the end: the same tabs that
		// getAllTabWithMoreList places after More. Without More, the list stays empty and is
		// recomputed on each call.
		if (moreTabList.size() > 0) {
			return moreTabList;
		}

		boolean hasMore = hasMore();
		int index = LayoutIndex.indexForLayout(getHomePageLayout());
		if (hasMore) {
			for (int i = index - 1; i < allTabList.size(); i++) {
				moreTabList.add(allTabList.get(i));
			}
		}
		return moreTabList;
	}

	public String getNavigationBarBackground() {
		return Utils.getLastPathSegment(navBar);
	}

	// 取得服务器地址
	public String getServer() {
		// A non-empty configured server is used as is only when AppConfig enables custom servers.
		// Otherwise the string resource host is preferred.
		if (!TextUtils.isEmpty(server)
				&& AppConfig.customServerEnabled.equals("true")) {
			return server;
		}

		String result = server;

		String tenantServer = Utils.getResourceString(applicationContext,
				R.string.app_server_host);
		// The resource host replaces the configured server unless it is null or still equal to the
		// literal checked here.
		if (tenantServer != null && !tenantServer.equals("XAPPS123X_SERVERIP")) {
			result = tenantServer;
		}

		if (!result.contains("://")) {
			StringBuffer sb = new StringBuffer();
			sb.append("http://").append(result);
			return sb.toString();
		}

		return result;
	}

	/**
	 * substring(6) drops "layout", so "layout14" gives the folder ".../skin-014". Every skin
	 * fallback image path in this class is built on this.
	 */
	public String getSkinPath() {
		return String.format("assets/projectinfo/www/css/skin-%03d",
				Integer.parseInt(getHomePageLayout().substring(6)));
	}

	/**
	 * Linear search over allTabList where the first match wins. It returns "" when no tab has the
	 * id.
	 */
	public String getSysTabNameByTabID(String tabID) {
		String result = "";
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo tab = (AppsFragmentInfo) allTabList.get(i);
			if (tab.getCustomizeTabId().equals(tabID)) {
				return tab.getSysTabName();
			}
		}
		return result;
	}

	public String getTabAllIcionLayout() {
		return alltabiconlist;
	}

	public String getTabBarBackground() {
		return "tab-bar-bg.png";
	}

	/**
	 * Same shorthand expansion as getHomePageTextColor. Any other value, including blank, is
	 * returned unchanged.
	 */
	public String getTabBarFont() {
		String result = Utils.getLastPathSegment(tabBarFont);
		if (!Utils.isBlankOrNull(result)) {
			if (result.length() == 4) {
				String subStr1 = result.substring(1, 2);
				String subStr2 = result.substring(2, 3);
				String subStr3 = result.substring(3, 4);
				result = "#" + subStr1 + subStr1 + subStr2 + subStr2 + subStr3
						+ subStr3;
			}
			return result;
		}
		return result;
	}

	public String getTabBarground() {
		return Utils.getLastPathSegment(tabBar);
	}

	/**
	 * Position in allTabList of the first tab with this id, or -1 when none has it.
	 */
	public int getTabIndexByTabID(String tabID) {
		int result = -1;
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo tab = (AppsFragmentInfo) allTabList.get(i);
			if (tab.getCustomizeTabId().equals(tabID)) {
				return i;
			}
		}
		return result;
	}

	// 是否需要加载加载图页面
	public boolean hasLoadingPage() {
		// A missing or non-positive animationLength gives false. A value getInt cannot read as a
		// number throws JSONException, which is logged and also gives false.
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("animationLength")
							&& subObject.getInt("animationLength") > 0) {
						return true;
					} else {
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	// 查看是否有“更多”Tab
	public boolean hasMore() {
		// More is needed when the tab count exceeds the slots for this layout. For example, with
		// index 5, six tabs give true and five give false. Every list split above depends on this
		// answer.
		final String mainPageLayout = getHomePageLayout();
		int tabArrayLength = allTabList.size();
		int index = LayoutIndex.indexForLayout(mainPageLayout);
		if (tabArrayLength > index) {
			return true;
		}
		return false;
	}

	/*
	 * 设置tabBar背景
	 */
	public void initTabBar(LinearLayout mTabLayout, Context context) {
		// A configured name of "default", or a load that fails, falls back to the skin background.
		// If that also fails, the layout keeps its current background.
		String tabBarBgPath;
		String tabbarBackground = getTabBarground();

		if (tabbarBackground != null && !tabbarBackground.equals("default")) {
			tabBarBgPath = "assets/projectinfo/www/homepage/tabBar/"
					+ tabbarBackground;
			Bitmap bitmap = BitmapStore.getInstance().loadBitmapCached(context,
					tabBarBgPath);
			if (bitmap != null) {
				mTabLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				initTabBarisNull(mTabLayout, context);
			}
		} else {
			initTabBarisNull(mTabLayout, context);
		}
	}

	public void initTabBarisNull(LinearLayout mTabLayout, Context context) {
		String tabBarBgPath;
		String skinPath = getInstance(context).getSkinPath();

		tabBarBgPath = skinPath + "/images/tab-bar-bg.png";
		Bitmap bitmap = BitmapStore.getInstance().loadBitmapCached(context,
				tabBarBgPath);
		if (bitmap != null) {
			mTabLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * data.hideFont decides this, and it defaults to false when the key or entry 1 is absent.
	 */
	public boolean isHomePageTextHidden() {
		if (dataList != null && dataList.length() > 1) {
			try {
				JSONObject dataObj = dataList.getJSONObject(1);
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("hideFont")) {
						return subObject.getBoolean("hideFont");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Entry 1 supplies the home page layout. Tabs normally start at entry 2. For layout14 and
	 * layout15, entry 1 itself becomes tab 0 and gets the home page class name. Clearing
	 * allTabList first keeps a re-parse from duplicating tabs.
	 */
	public void parseDataList(JSONArray dataList) throws JSONException {
		// With fewer than two entries, homePageLayout keeps its previous value. A null array then
		// throws NullPointerException at the loop, which startParse catches, and hasParsed stays
		// false.
		if (dataList != null && dataList.length() > 1) {
			JSONObject dataObj = null;
			dataObj = dataList.getJSONObject(1);
			homePageLayout = dataObj.getString("layout");
		}
		allTabList.clear();
		int startPoint = 2;
		String homePageLayout = getHomePageLayout();
		if (homePageLayout != null
				&& (homePageLayout.equals("layout14") || homePageLayout
						.equals("layout15"))) {
			startPoint = 1;
		}
		JSONObject dataObj = null;
		// An entry that is not a JSON object makes getJSONObject throw, which aborts the whole
		// parse with allTabList partly filled.
		for (int i = startPoint; i < dataList.length(); i++) {
			dataObj = dataList.getJSONObject(i);
			if (dataObj != null) {
				AppsFragmentInfo fragInfo = new AppsFragmentInfo();

				if (dataObj.has("sysTabName")) {
					String tabName = dataObj.getString("sysTabName");
					fragInfo.setSysTabName(tabName);
				}
				if (dataObj.has("layout")) {
					String layout = dataObj.getString("layout");
					fragInfo.setLayout(layout);
				}
				if (dataObj.has("customizeId")) {
					String customizeId = dataObj.getString("customizeId");
					fragInfo.setCustomizeTabId(customizeId);
				} else if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("customizeTabId")) {
						String customizeId = subObject
								.getString("customizeTabId");
						fragInfo.setCustomizeTabId(customizeId);
					}
				}
				if (dataObj.has("data")) {
					JSONObject subObject = dataObj.getJSONObject("data");
					if (subObject.has("tabTitle")) {
						String title = subObject.getString("tabTitle");
						fragInfo.setTitle(title);
					}
					if (subObject.has("color")) {
						String color = subObject.getString("color");
						fragInfo.setColor(color);
					}
				}
				fragInfo.setHomePage(homePageLayout);
				if (startPoint == 1 && i == 1) {// 生成主页类名
					fragInfo.setClassName("cn.tormerio.shell.home_page."
							+ homePageLayout.toLowerCase()
							+ "."
							+ Utils.replaceHyphens(fragInfo.getSysTabName())
							+ Utils.capitalizeFirst(homePageLayout)
							+ "Fragment");
				} else {
					// For sysTabName "a-b" and layout "Layout2", the package part is
					// "cn.tormerio.shell.tabs.a_b.layout2.". The class part is built by
					// Utils.replaceHyphens and capitalizeFirst, and then "Fragment" is appended. A
					// tab without a layout throws here, because getLayout() would then be null.
					StringBuilder sb = new StringBuilder();
					sb.append("cn.tormerio.shell.tabs.");
					String tabsysName = fragInfo.getSysTabName();
					// Hyphens become underscores and the name is lower-cased for the package
					// segment. A null name is appended by StringBuilder as "null".
					if (tabsysName != null && !tabsysName.equals("")) {
						tabsysName = tabsysName.replaceAll("-", "_")
								.toLowerCase();
					}
					sb.append(tabsysName);
					sb.append(".").append(fragInfo.getLayout().toLowerCase())
							.append(".");
					sb.append(Utils.replaceHyphens(fragInfo.getSysTabName()))
							.append(Utils.capitalizeFirst(fragInfo.getLayout()));
					sb.append("Fragment");
					String className = sb.toString();
					fragInfo.setClassName(className);
				}

				allTabList.add(fragInfo);
			}
		}
	}

	/**
	 * 解析JSON数据
	 */
	protected void parseJSON(String json) throws JSONException {
		// Each top-level key replaces its default only when present. dataList is replaced only
		// when present; otherwise the previous array is passed on, which is null on the first
		// parse.
		JSONObject obj = new JSONObject(json);
		if (obj.has("navBar")) {
			navBar = obj.getString("navBar");
		}
		if (obj.has("tabBar")) {
			tabBar = obj.getString("tabBar");
		}
		if (obj.has("currentTabBar")) {
			currentTabBar = obj.getString("currentTabBar");
		}
		if (obj.has("tabBarFont")) {
			tabBarFont = obj.getString("tabBarFont");
		}
		if (obj.has("moreLayout")) {
			JSONObject subObject = obj.getJSONObject("moreLayout");
			if (subObject.has("tabLayoutVO")) {
				JSONObject tabLayoutVO = subObject.getJSONObject("tabLayoutVO");
				if (tabLayoutVO.has("folder")) {
					moreLayout = tabLayoutVO.getString("folder");
				}
			}
			if (subObject.has("tabTitle")) {
				moreTitle = subObject.getString("tabTitle");
			}
			if (subObject.has("iconURL")) {
				moreIcon = Utils.getLastPathSegment(subObject
						.getString("iconURL"));
			}
		}
		if (obj.has("language")) {
			appLanguage = obj.getString("language");
		}
		if (obj.has("OthersStartPic")) {
			othersStartPic = obj.getString("OthersStartPic");
		}
		if (obj.has("Iphone5StartPic")) {
			iphone5StartPic = obj.getString("Iphone5StartPic");
		}
		if (obj.has("tomcatUrl")) {
			server = obj.getString("tomcatUrl");
		}
		if (obj.has("dataList")) {
			dataList = obj.getJSONArray("dataList");
		}

		parseDataList(dataList);

		// Set last, so any exception above leaves hasParsed false and the next getInstance call
		// parses again.
		hasParsed = true;
	}

	/**
	 * 读取data.info并开始解析
	 */
	protected void startParse() {
		// The file is read in chunks of up to 51200 bytes, and the whole is decoded as UTF-8 once,
		// so a character split between two chunks stays whole.
		final InputStream is = applicationContext.getClassLoader()
				.getResourceAsStream("assets/projectinfo/doc/data.info");
		// Collects the whole asset in memory before decoding, so the JSON parser always sees
		// complete text.
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[51200];
		try {
			int byteread;
			while ((byteread = is.read(buffer)) != -1) {
				content.write(buffer, 0, byteread);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// 无论读取是否成功，都解析已读到的内容
			try {
				// This runs even when reading failed, so whatever was read gets parsed. Empty or
				// partial content makes parseJSON throw before hasParsed is set; the stream is
				// closed first. A null stream reaches here as an exception from the read loop, and
				// then is.close() throws a NullPointerException, which the last catch logs.
				is.close();
				parseJSON(content.toString("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
