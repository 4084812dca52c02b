/*
 * Static helpers shared across the app: stripping HTML to plain text, parsing home page JSON into
 * HomePageinfor with its platform and picture lists, unwrapping callback-wrapped JSON responses,
 * switching the locale from a stored preference, and finding tabs through the AppsDataInfo
 * singleton. Several helpers also start UI or background work: a timeout dialog that closes the
 * Activity, a login screen for the Circle tab, one fetch thread per Flexi-Form tab, and a server
 * picker in dev mode. The public static fields hold process-wide state. For example,
 * startCircleLoginIfNeeded sets circleLoginStarted. Several methods cast the Context to Activity
 * or AppsSplashActivity, so callers must pass one.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import cn.tormerio.base.layout.AppConfig;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tools
 */
public final class AppsUtil {

	public static String lastErrorMessage;
	public static boolean pendingRefresh = false;
	public static boolean photoLoading = false;
	public static boolean raiseErrorPageTitle = false;
	// A tab id that the home page opens when it resumes.
	public static String errorPageTitle;
	
	
	// 将解编码后的html内容中的html标签去掉
	public static String stripHtmlTags(String inputString) {
		// The input must not be null, or the first matcher throws NullPointerException.
		String htmlStr = inputString;
		String textStr = "";
		java.util.regex.Pattern p_script;
		java.util.regex.Matcher m_script;
		java.util.regex.Pattern p_style;
		java.util.regex.Matcher m_style;
		java.util.regex.Pattern p_html;
		java.util.regex.Matcher m_html;

		// [\s\S]*? is lazy and also matches newlines, so each block ends at its first closing tag.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		// The passes run in this order: whole script blocks with their bodies, then style blocks,
		// then any remaining tag. Stripping bare tags first would leave script and style bodies
		// behind as text. Example: "<p>A<script>x()</script>B</p>" becomes "AB".
		p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		if (!TextUtils.isEmpty(htmlStr)) {
			textStr = htmlStr.replaceAll("&mdash", "-");
		} else {
			textStr = htmlStr;
		}
		return textStr.trim();// 返回文本字符串
	}

    // 将json转换为HomePageinfor对象
	public static HomePageinfor parseHomePageInfo(JSONObject jsonObj)	{
		// getString throws JSONException for any missing key. One absent field stops parsing at
		// that point, the catch only prints it, and the partly filled object is returned, never
		// null.
		HomePageinfor homePageinfo = new HomePageinfor();
		try {
			homePageinfo.setAddress(jsonObj.getString("address"));
			homePageinfo.setAppId(jsonObj.getString("appId"));
			homePageinfo.setArea(jsonObj.getString("area"));
			homePageinfo.setCity(jsonObj.getString("city"));
			homePageinfo.setCompanyName(jsonObj.getString("companyName"));
			homePageinfo.setCountry(jsonObj.getString("country"));
			homePageinfo.setCustomizetabId(jsonObj.getString("customizetabId"));
			homePageinfo.setDescription(jsonObj.getString("description"));
			homePageinfo.setEmail(jsonObj.getString("email"));
			homePageinfo.setFax(jsonObj.getString("fax"));
			homePageinfo.setGgLatitude(jsonObj.getString("ggLatitude"));
			homePageinfo.setGgLongitude(jsonObj.getString("ggLongitude"));
			homePageinfo.setId(jsonObj.getString("id"));
			homePageinfo.setImageUrl(jsonObj.getString("imageUrl"));
			homePageinfo.setLatitude(jsonObj.getString("latitude"));
			homePageinfo.setLogo(jsonObj.getString("logo"));
			homePageinfo.setLongitude(jsonObj.getString("longitude"));
			homePageinfo.setMerchantId(jsonObj.getString("merchantId"));
			homePageinfo.setPostCode(jsonObj.getString("postCode"));
			homePageinfo.setProvince(jsonObj.getString("province"));
			homePageinfo.setWebSite(jsonObj.getString("webSite"));
			homePageinfo.setPhone(jsonObj.getString("phone"));
			homePageinfo.setShare(jsonObj.getString("share"));
			
			
			// A missing or non-array platformList throws and skips both the platform list and the
			// picture list. An empty array gives an empty list.
			JSONArray platformList = jsonObj.getJSONArray("platformList");
			ArrayList<Platform> mPlatformList = new ArrayList<Platform>();
			if (platformList != null && platformList.length() > 0) {
				for (int i = 0; i < platformList.length(); i++) {
					Platform mPlatform = new Platform();
					JSONObject jsonPlatform = platformList.getJSONObject(i);
					mPlatform.setPlatform(jsonPlatform.getString("platform"));
					mPlatform.setQRCodeURL(jsonPlatform.getString("QRCodeURL"));
					mPlatform.setAddedTime(jsonPlatform.getString("addedTime"));
					mPlatform.setPlatformIcon(jsonPlatform.getString("platformIcon"));
					mPlatform.setPlatformStoreCode(jsonPlatform.getString("platformStoreCode"));
					mPlatform.setIsShelves(jsonPlatform.getBoolean("isShelves"));
					mPlatform.setQRCodeLinks(jsonPlatform.getString("QRCodeLinks"));
					
					mPlatformList.add(mPlatform);
				}
			}
			homePageinfo.setmPlatformList(mPlatformList);

	    	ArrayList<String> picArry = new ArrayList<String>();
	    	// Keys pic1 through pic8 must all exist. Empty values are skipped, so pic1="a",
	    	// pic2="", pic3="b" gives [a, b] with no gap.
	    	for(int i=1; i <= 8; i ++){
	    		String src = jsonObj.getString("pic"+i);
	    		if(!TextUtils.isEmpty(src)){
	    			picArry.add(src);
	    		}
	    	}
	    	
	    	homePageinfo.setPicArry(picArry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homePageinfo;
	}

	// 获取到多媒体或者照相时数据item项目
	public static String getPathFromUri(Context context, Uri uri) {
		// The context must be an Activity, because managedQuery is called on it. The method
		// returns the DATA column of the first row. It returns null when there is no cursor, or
		// when the column is missing, since getColumnIndexOrThrow then throws
		// IllegalArgumentException, which is caught below.
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = ((Activity) context).managedQuery(uri,
					proj, null, null, null);
			if (actualimagecursor != null) {
				context.getContentResolver();
				int actual_image_column_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				String img_path = actualimagecursor
						.getString(actual_image_column_index);
				return img_path;
			} else {

				return null;
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject parseWrappedJson(String jsonWrapped) {
		JSONObject jsonobject = null;
		try {
			// The first 16 characters and the last one are dropped. A body such as
			// apps123callback({"a":1}) fits this: the 15-letter callback name plus "(" makes 16,
			// leaving {"a":1}. Input of 16 characters or fewer, or bad JSON, gives null. A null
			// input throws, because only JSONException is caught.
			if (jsonWrapped.length() > 16) {
				String json = jsonWrapped.substring(16,	jsonWrapped.length() - 1);
				jsonobject = new JSONObject(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject;
	}
	
	
	@SuppressWarnings("deprecation")
	public static void setLanguage(Context context, int language){
		Resources resource = context.getResources();
		Configuration config  = resource.getConfiguration();
		DisplayMetrics dm = resource.getDisplayMetrics();
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// A value saved under "language" in the "setting" preferences takes priority; the argument
		// is used only when nothing is stored. 0 selects Simplified Chinese, 1 selects English,
		// and any other value leaves the locale as it is.
		int setLanguege = sp.getInt("language", language);
		switch(setLanguege){
			case 0:
				config.locale = Locale.SIMPLIFIED_CHINESE;
				resource.updateConfiguration(config, dm);
				break;
			case 1:
				config.locale = Locale.ENGLISH;
				resource.updateConfiguration(config, dm);
				break;
			default:
				break;
		}
	}
	
	
	@SuppressWarnings("unchecked")
	public static AppsFragmentInfo getMemberTab(Context context){
		AppsFragmentInfo fragmentInfo = null;
		// The loop does not break, so if several tabs are named "Member" the last one wins. The
		// result is null when none matches.
		for (AppsFragmentInfo apps : (List<AppsFragmentInfo>) AppsDataInfo.getInstance(context).getAllTabList()) {
			if (apps.getSysTabName().equals("Member")) {
				fragmentInfo = apps;
			}
		}
		return fragmentInfo;
	}
	
	public static HomePageinfor parseHomePageInfoWithLargePics(JSONObject jsonObj)	{
		// The fields, the platform list and the stop-on-missing-key behaviour all match
		// parseHomePageInfo; only the picture list is built differently.
		HomePageinfor homePageinfo = new HomePageinfor();
		try {
			homePageinfo.setAddress(jsonObj.getString("address"));
			homePageinfo.setAppId(jsonObj.getString("appId"));
			homePageinfo.setArea(jsonObj.getString("area"));
			homePageinfo.setCity(jsonObj.getString("city"));
			homePageinfo.setCompanyName(jsonObj.getString("companyName"));
			homePageinfo.setCountry(jsonObj.getString("country"));
			homePageinfo.setCustomizetabId(jsonObj.getString("customizetabId"));
			homePageinfo.setDescription(jsonObj.getString("description"));
			homePageinfo.setEmail(jsonObj.getString("email"));
			homePageinfo.setFax(jsonObj.getString("fax"));
			homePageinfo.setGgLatitude(jsonObj.getString("ggLatitude"));
			homePageinfo.setGgLongitude(jsonObj.getString("ggLongitude"));
			homePageinfo.setId(jsonObj.getString("id"));
			homePageinfo.setImageUrl(jsonObj.getString("imageUrl"));
			homePageinfo.setLatitude(jsonObj.getString("latitude"));
			homePageinfo.setLogo(jsonObj.getString("logo"));
			homePageinfo.setLongitude(jsonObj.getString("longitude"));
			homePageinfo.setMerchantId(jsonObj.getString("merchantId"));
			homePageinfo.setPostCode(jsonObj.getString("postCode"));
			homePageinfo.setProvince(jsonObj.getString("province"));
			homePageinfo.setWebSite(jsonObj.getString("webSite"));
			homePageinfo.setPhone(jsonObj.getString("phone"));
			homePageinfo.setShare(jsonObj.getString("share"));
			
			
			JSONArray platformList = jsonObj.getJSONArray("platformList");
			ArrayList<Platform> mPlatformList = new ArrayList<Platform>();
			if (platformList != null && platformList.length() > 0) {
				for (int i = 0; i < platformList.length(); i++) {
					Platform mPlatform = new Platform();
					JSONObject jsonPlatform = platformList.getJSONObject(i);
					mPlatform.setPlatform(jsonPlatform.getString("platform"));
					mPlatform.setQRCodeURL(jsonPlatform.getString("QRCodeURL"));
					mPlatform.setAddedTime(jsonPlatform.getString("addedTime"));
					mPlatform.setPlatformIcon(jsonPlatform.getString("platformIcon"));
					mPlatform.setPlatformStoreCode(jsonPlatform.getString("platformStoreCode"));
					mPlatform.setIsShelves(jsonPlatform.getBoolean("isShelves"));
					mPlatform.setQRCodeLinks(jsonPlatform.getString("QRCodeLinks"));
					
					mPlatformList.add(mPlatform);
				}
			}
			homePageinfo.setmPlatformList(mPlatformList);
			
			ArrayList<String> allPicArray = new ArrayList<String>();
	    	ArrayList<String> largePicArray = new ArrayList<String>();
	    	ArrayList<String> picArray = new ArrayList<String>();
	    	// Keys pic1–pic8 and largePic1–largePic8 must all exist, or the picture list is never
	    	// set.
	    	for(int i=1; i <= 8; i ++){
	    		String largePic = jsonObj.getString("largePic"+i);
	    		String pic = jsonObj.getString("pic"+i);
	    		if(!TextUtils.isEmpty(pic)){
	    			picArray.add(pic);
	    		}
	    		if(!TextUtils.isEmpty(largePic)){
	    			largePicArray.add(largePic);
	    		}
	    	}
	    	// If any large picture is non-empty, only the large pictures are used. Example:
	    	// largePic2="L" with pic1="a" gives [L]. With every large picture empty, pic1="a" and
	    	// pic3="c" give [a, c].
	    	if(largePicArray.size() != 0){
	    		allPicArray.addAll(largePicArray);
	    	} else {
	    		allPicArray.addAll(picArray);
	    	}
	    	
	    	homePageinfo.setPicArry(allPicArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homePageinfo;
	}
	
	@SuppressWarnings("deprecation")
	public static void setNavigationBarBackground(LinearLayout mTopView, Context context){
		// The file name comes from AppsDataInfo and the bitmap is loaded through BitmapStore's
		// cache. If no bitmap is returned, the view keeps its current background.
		String path = "assets/projectinfo/www/homepage/navBar/" + AppsDataInfo.getInstance(context).getNavigationBarBackground();
    	Bitmap bgbmp = BitmapStore.getInstance().loadBitmapCached(context,path);
		if(bgbmp != null){
			mTopView.setBackgroundDrawable(new BitmapDrawable(bgbmp));
		}
	}
	
	public static boolean startCircleLoginIfNeeded(Context context, AppsFragmentInfo fragmentInfo){
		// Acts only for the tab named "Circle" while circleLoginBlocked is false; in every other
		// case it returns false and does nothing. The login activity is started by class name,
		// with the Member tab's customize id, the home page layout and a fragment class name as
		// extras.
		if(!circleLoginBlocked && fragmentInfo.getSysTabName().equals("Circle")){
			String homePageLayout = AppsDataInfo.getInstance(context).getHomePageLayout();
			String customizedTabId = getMemberTab(context).getCustomizeTabId();
			
			Intent intent = new Intent();
			intent.putExtra("customizedTabId", customizedTabId);
			intent.putExtra("homePage", homePageLayout);
			intent.putExtra("fragment", "cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment");
			intent.setClassName(context, "cn.tormerio.shell.tabs.circle.layout1.CircleLayout1LoginActivity");
			// Set before the launch; nothing in this class resets it to false.
			circleLoginStarted = true;
			context.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}
	
	// 解析返回的Json是否为超时的数据
	public static boolean showTimeoutDialog(String jsonWrapped, Context context) {
		// Returns true only when a dialog was shown. For that, the unwrapped JSON must contain
		// both isTimeout and reason, isTimeout must read as 1, and reason must be non-empty. Empty
		// input and unparsable bodies return false.
		if (!TextUtils.isEmpty(jsonWrapped)) {
			// Stays -1 if getInt fails, so an unreadable isTimeout never opens the dialog.
			int isTimeout = -1;
			String reason = null;

			JSONObject obj = null;
			try {
				obj = parseWrappedJson(jsonWrapped);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (obj != null && obj.has("isTimeout") && obj.has("reason")) {
				try {
					isTimeout = obj.getInt("isTimeout");
					reason = obj.getString("reason");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (isTimeout == 1 && !TextUtils.isEmpty(reason)) {
					AppsDialog dialog = new AppsDialog(context, 1);
					dialog.show();
					dialog.setMessage(reason);
					dialog.setConfirmText(context.getResources().getString(
							R.string.sure));
					// Confirm or cancel finishes the Activity through FinishActivityListener, so
					// the context must be an Activity.
					dialog.setDialogListener(new FinishActivityListener(context));
					return true;
				}
			}
		}
		return false;
	}
	
	// 解析包裹起来的json得到json数组
	public static JSONArray parseWrappedJsonArray(String jsonWrapped) {
		// Strips the same 16-character prefix and one-character suffix as parseWrappedJson, but
		// parses an array. Short input or bad JSON gives null.
		JSONArray jsonarray = null;
		try {
			if (jsonWrapped.length() > 16) {
				String json = jsonWrapped.substring(16,	jsonWrapped.length() - 1);
				jsonarray = new JSONArray(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}
	
	public static boolean timeoutShown = false;

	/**
	 * 变量
	 */
	public static boolean circleLoginBlocked = false; 		// 为true时不开启团队登录页面
	public static boolean circleLoginStarted = false; 	// 是否已开启团队登录页面
	public static String pendingUrl;

	// 为所有FlexiForm标签启动网络请求
	public static void fetchFlexiForms(Context context) {
		List<AppsFragmentInfo> allTabList = AppsDataInfo.getInstance(context)
				.getAllTabList();
		// One endpoint URL is built from the configured server, then a separate thread starts for
		// each tab named "Flexi-Form". The threads are not awaited, and a null or empty tab list
		// starts none.
		if (allTabList != null && allTabList.size() > 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(AppsDataInfo.getInstance(context).getServer()).append(
					"/Apps123/tabs_getFlexiForm.action");
			String url = sb.toString();
			for (AppsFragmentInfo tabInfo : allTabList) {
				if (tabInfo.getSysTabName().equals("Flexi-Form")) {
					FlexiFormFetchThread thread = new FlexiFormFetchThread(tabInfo, context, url);
					thread.start();
				}
			}
		}
	}

	// 开发模式下选择服务器
	public static void showDevServerDialog(Context context) {
		// devMode is compared as text, so only the exact string "true" shows the picker.
		if(AppConfig.devMode.equals("true")){
			AppsDialog dialog = new AppsDialog(context, 3);
			dialog.show();
            dialog.setMessage(R.string.Setdev_or_pro);
            // DevServerDialogListener assigns the actions by callback, not by label: first selects
            // the 118 server, second selects production, and confirm (the third button) selects 108.
            dialog.setFirstButtonText("Dev118");
			dialog.setSecondButtonText("Pro");
            dialog.setThirdButtonText("Dev108");
            // The listener casts the context to AppsSplashActivity, so this must be called from
            // the splash screen.
            dialog.setDialogListener(new DevServerDialogListener(context,dialog));
		}
	}
}
