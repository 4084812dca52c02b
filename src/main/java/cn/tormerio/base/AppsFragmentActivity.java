/*
 * Activity that hosts the fragment UI. initActivity builds the navigation bar with back, title,
 * share and progress views and styles them from skin bitmaps. As the FragmentHost, it lets
 * fragments drive those views. It keeps the root fragment and the active fragment;
 * updateNavigationBar and handleBack use them to decide whether the bar and back button show, and
 * what back does. It can also check the server for a newer app version and show an upgrade dialog
 * built from the reply. Activity results go to the fragment in FragmentRepository whose key is the
 * request code divided by ten. View fields are only assigned by initActivity, which subclasses
 * call in place of super.onCreate.
 */
package cn.tormerio.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.layout.AppConfig;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AndroidVersion;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFragmentActivity extends FragmentActivity implements
		View.OnClickListener, FragmentHost, NavigationListener,
		HttpRequestListener, LoadingListener {

	/**
	 * Set by the container activity from the "index" intent extra.
	 */
	protected int index;

	// 整个窗口的Layout
	protected RelativeLayout containerLayout;

	/**
	 * The view fields below are null until initActivity runs, and every view method here depends
	 * on them.
	 */
	protected RelativeLayout navigationBarLayout;
	protected LinearLayout backButtonLayout;
	protected TextView titleTextView;
	protected Button shareButton;
	protected Button backButton;

	/**
	 * Stored only; the container sets it to the parent activity when there is one.
	 */
	protected NavigationListener navigationListener;
	protected ShareClickListener shareClickListener;
	protected ShareFlexiClickListener shareFlexiClickListener;
	/**
	 * Null until setFragmentInfo; updateTitle then shows an empty title.
	 */
	protected AppsFragmentInfo fragmentInfo;
	/**
	 * Created by showLoadingDialog; checkAppVersion only shows it again when it already exists.
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * updateNavigationBar and handleBack do nothing while this is null.
	 */
	public AppsRootFragment rootFragment = null;

	protected ProgressBar progressBar;
    /**
     * Set by each fragment's onResume through setActiveFragment.
     */
    protected AppsFragment currentFragment;
	
	/**
	 * Taken from the "homePage" intent extra when present; otherwise it keeps its earlier value.
	 */
	public String homePage;

	/**
	 * Http request related
	 */
	HttpRequestSender requestSender;
	AndroidVersion versionInfo;
	private String serverUrl;
	private String checkUrl;
	/**
	 * Kept in a field because the upgrade dialog's click listener reads it later.
	 */
	String downloadUrl;

	/**
	 * The upgrade, test-version and exit dialogs share this field; a listener dismisses whatever
	 * dialog the field holds when it is clicked.
	 */
	AppsDialog dialog;
	
	public final void updateTitle(){
		titleTextView.setText(fragmentInfo == null ? "" : fragmentInfo.getTitle());
	}
	
	@Override
	public final void setNavigationBarShown(boolean visiable){

		
		setNavigationBarVisible(visiable);
	}

	@Override
	public final View getNavigationBarView() {
		return navigationBarLayout;
	}
	
	@Override
	public final AppsFragment getActiveFragment() {
		return currentFragment;
	}

	@Override
	public final void showShareButton() {
		// Visibility and enabled state always change together.
		this.shareButton.setVisibility(View.VISIBLE);
		this.shareButton.setEnabled(true);
	}

	@Override
	public final void hideShareButton() {
		this.shareButton.setVisibility(View.GONE);
		this.shareButton.setEnabled(false);
	}

	@Override
	public final void showProgressBar() {
		this.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void finish(){
		// Dismissed first so the dialog window is not left on a finishing activity.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.finish();
	}
	
	@Override
	public final void hideProgressBar() {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final Button getShareButton() {
		return this.shareButton;
	}

	@Override
	public void httpRequestDidFail(HttpRequestSender sender, String requestTag) {
		this.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender sender,
			String requestTag, String responseJsonStr) {
		// Dismissed before parsing, so it closes even when the reply is empty or malformed.
		this.onCancelLoadingDialog();
		AndroidVersion version = null;
		JSONObject jsonObj = null;

		if (!TextUtils.isEmpty(responseJsonStr)) {
			try {
				// AppsUtil.parseWrappedJson unwraps the reply text before AndroidVersion reads the
				// version fields.
				jsonObj = AppsUtil.parseWrappedJson(responseJsonStr);
				version = AndroidVersion.getVersionJson(jsonObj);
				this.versionInfo = version;
				// The upgrade dialog appears only when status is non-zero and both the download
				// path and the resulting URL are non-empty.
				if (version.getStatus() != 0) {
					if (!TextUtils.isEmpty(version.getDownloadPath())) {
						downloadUrl = versionInfo.getDownloadPath().toString();
						String releaseMsg = versionInfo.getUpgradeMsg()
								.toString();
						if (!TextUtils.isEmpty(downloadUrl)) {
							if (!downloadUrl.contains("://")) {
								StringBuffer sb = new StringBuffer();
								sb.append("http://").append(downloadUrl);
								downloadUrl = sb.toString();
							}

							dialog = new AppsDialog(this, 2);
							dialog.show();
							dialog.setMessage(releaseMsg);
							dialog.setLeftButtonText(R.string.next_time);
							dialog.setRightButtonText(R.string.upgrade_now);
							dialog.setButtonClickListener(new View.OnClickListener() {
	
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									// The left "next time" button only closes the dialog; the
									// right button opens the download URL in a browser in a new
									// task.
									case R.id.fl:
										break;
									case R.id.fr:
										Intent gotoBrowser = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(downloadUrl));
										gotoBrowser
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(gotoBrowser);
										break;
	
									default:
										break;
									}

									dialog.dismiss();
								}
								
							});
						}
					}
				}
			} catch (JSONException e) {
				// A JSON error is only printed; no dialog appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final View getContainerView() {
		return containerLayout;
	}

	public final void showLoadingDialog() {
		// Each call creates a new dialog and replaces the reference, so dismissLoadingDialog
		// closes only the latest one.
		this.loadingDialog = new LoadingDialog(this, this);
		this.loadingDialog.show(Utils.getResourceString(this, R.string.str_loading));
	}

	public final void dismissLoadingDialog() {
		// Throws if showLoadingDialog never ran, because loadingDialog is still null.
		this.loadingDialog.dismiss();
	}

	/**
	 * Calls FragmentActivity.onCreate directly, so this class's own onCreate is skipped.
	 * Subclasses call this from their onCreate.
	 */
	public final void initActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.activeConfig = AppConfig.defaultConfig;
		// Must run before setContentView, as Android requires window features to be requested
		// before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		serverUrl = AppsDataInfo.getInstance(AppsFragmentActivity.this)
				.getServer();

		//set locale language
		applyLanguage();

		// Set after applyLanguage so the layout's strings resolve in the chosen language.
		this.setContentView(R.layout.activity_base_container);

		if (this.getIntent().getExtras() != null
				&& this.getIntent().getExtras().getString("homePage") != null)
			this.homePage = this.getIntent().getExtras().getString("homePage");

		this.backButton = (Button) super.findViewById(R.id.backButton);
		// The button itself is disabled; back taps are caught by backButtonLayout.
		this.backButton.setEnabled(false);
		this.progressBar = (ProgressBar) super
				.findViewById(R.id.progressbar_show);
		this.shareButton = (Button) super.findViewById(R.id.sharedButton);
		// Tag 0 sends share taps to shareClickListener in onClick.
		this.shareButton.setTag(0);
		this.backButtonLayout = (LinearLayout) super
				.findViewById(R.id.backButton_layout);
		this.backButtonLayout.setEnabled(true);
		this.titleTextView = (TextView) super.findViewById(R.id.titleTextView);
		this.navigationBarLayout = (RelativeLayout) super
				.findViewById(R.id.navigationBarLayout);

		// 设置navigationBar背景
		RelativeLayout navigationBarRealativeLayout = this.navigationBarLayout;

		Bitmap backgroundBitmap;
		String navigationImageName = AppsDataInfo.getInstance(this)
				.getNavigationBarBackground();
		// Null or "default" uses the skin's blue background image; any other name is loaded from
		// the navBar asset folder.
		if (navigationImageName == null
				|| navigationImageName.equals("default")) {

			String bkImageUrl = AppsDataInfo
					.getInstance(AppsFragmentActivity.this).getSkinPath()
					+ "/images/nav-blue-bg.png";

			backgroundBitmap = BitmapStore.getInstance().loadBitmapCached(this,
					bkImageUrl);
			// If the bitmap cannot be loaded, the bar keeps its layout background.
			if (backgroundBitmap != null) {
				navigationBarRealativeLayout
						.setBackgroundDrawable(new BitmapDrawable(
								backgroundBitmap));
			}

		} else {

			navigationImageName = "assets/projectinfo/www/homepage/navBar/"
					+ navigationImageName;
			backgroundBitmap = BitmapStore.getInstance().loadBitmapCached(this,
					navigationImageName);

			if (backgroundBitmap != null) {
				navigationBarRealativeLayout
						.setBackgroundDrawable(new BitmapDrawable(
								backgroundBitmap));
			}
		}

		// 设置backButton背景
		String url = AppsDataInfo.getInstance(AppsFragmentActivity.this)
				.getSkinPath()
				+ "/images/"
				+ AppsDataInfo.getInstance(AppsFragmentActivity.this)
						.getBackIcon();
		backgroundBitmap = BitmapStore.getInstance().loadBitmapCached(this, url);
		if (backgroundBitmap != null) {
			this.backButton.setBackgroundDrawable(new BitmapDrawable(
					backgroundBitmap));
		}

		// 设置shareButton背景
		String urlString = "assets/projectinfo/www/css/btn-layout-share.png";

		backgroundBitmap = BitmapStore.getInstance().loadBitmapCached(this, urlString);
		if (backgroundBitmap != null) {
			this.shareButton.setBackgroundDrawable(new BitmapDrawable(
					backgroundBitmap));
		}

		this.containerLayout = (RelativeLayout) super
				.findViewById(R.id.containerRelativeLayout);

		// Only the layout and the share button are wired to onClick.
		this.backButtonLayout.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);

	}
	
	/**
	 * Creates the sender on first use. The reply comes back to httpRequestDidFinish or
	 * httpRequestDidFail on this activity. serverUrl must already be set by onCreate or
	 * initActivity.
	 */
	public final void checkAppVersion() {
		/**
		 * http request settings
		 */
		if (requestSender == null)
			requestSender = new HttpRequestSender(this);

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("jsoncallback", "apps123callback");
		parameters.put("projectId", AppsProjectInfo.getInstance(
				AppsFragmentActivity.this).appID);
		parameters.put("device", "Android");
		parameters.put("version", Utils.getVersionName(this));

		StringBuffer checkUrlBuffer = new StringBuffer();
		checkUrlBuffer.append(serverUrl).append(
				"/Apps123/tabs_checkAppVersion.action");

		checkUrl = checkUrlBuffer.toString();
		
		// Shows the dialog again only if one was created before; it is not created here.
		if (loadingDialog != null) {
			loadingDialog.show(Utils.getResourceString(this, R.string.str_loading));
		}

		requestSender.sendRequest(this, checkUrl, parameters);
	}

	/**
	 * When autoRemind is "true", this posts message 0 to the handler after 600000 ms, which is ten
	 * minutes.
	 */
	public final void scheduleVersionCheck() {

		String autoRemind = "false";

		// 自动提醒
		if (Utils.equalsTrimmed(autoRemind, "true")) {
			handler.sendEmptyMessageDelayed(0, 600000);
		}
	}

	/**
	 * set navigation title
	 * 
	 * @param titleText
	 */
	private void setTitleText(String titleText) {
		titleTextView.setText(titleText);
	}

	// 是否显示Back Button
	private void setBackButtonVisible(boolean visiable) {
		backButtonLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	// 是否显示NavigationBar
	private void setNavigationBarVisible(boolean visiable) {
		navigationBarLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	public final void setFragmentInfo(String customizeTabId, String className,
			String title, String sysTabName, String homePage) {
		// An existing info object is updated in place, so anything holding it sees the new values.
		if (fragmentInfo == null) {
			fragmentInfo = new AppsFragmentInfo(customizeTabId, className,
					title, sysTabName, homePage);
		} else {
			fragmentInfo.setCustomizeTabId(customizeTabId);
			fragmentInfo.setClassName(className);
			fragmentInfo.setTitle(title);

			fragmentInfo.setSysTabName(sysTabName);
			fragmentInfo.setHomePage(homePage);
		}
	}

	@Override
	public final void setNavigationTitle(String title) {
		titleTextView.setText(title);
	}

	// Strategy: show correspond controls according to whether the current
	// fragment is root or not and the homePage setup on backend.
	@Override
	public final void updateNavigationBar() {
		// Example: with the root not at its root, the back button and bar show and the title comes
		// from the active fragment. At the root with home page "layout14" or "layout15", the bar
		// shows without a back button. Any other home page hides the bar.
		if (this.rootFragment != null) {
			if (!this.rootFragment.isRoot()) {
				setBackButtonVisible(true);
			} else {
				setBackButtonVisible(false);
			}

			if (!this.rootFragment.isRoot()) {
				setNavigationBarVisible(true);
				if (currentFragment != null) {
					setTitleText(this.currentFragment.fragmentInfo.getTitle());
				}
			} else if (this.rootFragment.fragmentInfo.getHomePage().equals(
					"layout14")
					|| this.rootFragment.fragmentInfo.getHomePage().equals(
							"layout15")) {
				setNavigationBarVisible(true);
				if (currentFragment != null && currentFragment.fragmentInfo != null) {
					setTitleText(this.currentFragment.fragmentInfo.getTitle());
				}
			} else {
				setNavigationBarVisible(false);
			}
		}
	}

	public final void showTestVersionDialog(){
		// Any exception while building the dialog is only printed.
		try{
			dialog = new AppsDialog(this, 1);
			dialog.show();
			dialog.setMessage(R.string.test_version);
			dialog.setCenterButtonText(R.string.str_fixed);
			
			dialog.setButtonClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.fl:
	
						break;

					default:
						break;
					}
					dialog.dismiss();
				}
				
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public final void handleBack() {
		
		// Does nothing while rootFragment is null. Away from the root it pops; at the root it asks
		// to confirm exit, and only the right button finishes the activity.
		if (this.rootFragment != null) {
			if (!this.rootFragment.isRoot()) {
				this.rootFragment.pop();
			} else {
				//show exit dialog
				dialog = new AppsDialog(this, 2);
				dialog.show();
				dialog.setMessage(R.string.str_exit);
				dialog.setLeftButtonText(R.string.sure);
				dialog.setRightButtonText(R.string.quit);
				
				dialog.setButtonClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.fl:

							break;
						case R.id.fr:
							finish();
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
					
				});
			}
		}
	}

	/**
	 * apply locale language
	 */
	private void applyLanguage() {
		// Language "zh_cn" maps to 0; any other value maps to 1.
		AppsUtil.setLanguage(this, AppsDataInfo.getInstance(this).getLanguage().equals("zh_cn")?0:1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("xxx", "Receive onActivity Result. RequestCode:" + requestCode);
		try {
			// Example: request code 123 gives key "12", and that fragment receives request code 3.
			// A missing fragment causes an exception, which is only printed.
			int fragmentTag = requestCode / 10;
			FragmentRepository.getInstance().get(Integer.toString(fragmentTag))
					.onActivityResult(requestCode - fragmentTag * 10, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after routing, so FragmentActivity still gets the result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity with the stored fields.
		if (v == backButtonLayout) {
			this.handleBack();
		} else if (v == this.shareButton) {
			// A tag of 1 leaves shareClickListener uncalled.
			if ((int) this.shareButton.getTag() == 1) {
				if (this.shareFlexiClickListener != null) {
					// the flexi listener is not notified from here
				}
			} else {
				if (this.shareClickListener != null) {
					this.shareClickListener.onShareClick();
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike initActivity, this sets no content view, so the view fields stay null.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		AppConfig.activeConfig = AppConfig.defaultConfig;

		serverUrl = AppsDataInfo.getInstance(AppsFragmentActivity.this)
				.getServer();
		if (this.getIntent().getExtras() != null
				&& this.getIntent().getExtras().getString("homePage") != null)
			this.homePage = this.getIntent().getExtras().getString("homePage");
		
		//set locale language
		applyLanguage();
	}

	/**
	 * remove messages from the message queue
	 */
	@Override
	public void onDestroy() {
		// Pending version-check messages are removed so the handler cannot run after the activity
		// is gone; the shared timeoutShown flag is also reset.
		handler.removeMessages(0);
        AppsUtil.timeoutShown = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-applied on every resume, before super.onResume.
		applyLanguage();
		super.onResume();
	}

	public final void setNavigationListener(NavigationListener listener) {
		this.navigationListener = listener;
	}

	@Override
	public final void setShareClickListener(ShareClickListener listener) {
		this.shareClickListener = listener;
	}

	@Override
	public final void setShareFlexiClickListener(ShareFlexiClickListener listener) {
		this.shareFlexiClickListener = listener;
	}

	/**
	 * LoadingListener implementation
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Exceptions from dismiss are printed so a failed or finished request cannot crash the
		// callback.
		try {
			if (loadingDialog != null)
				loadingDialog.dismiss();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handler for the delayed message scheduled by scheduleVersionCheck
	 */
	final Handler handler = new VersionCheckHandler(
			this);
	
	@Override
	public final void setActiveFragment(AppsFragment appFragment) {	
		this.currentFragment = appFragment;
	}
}
