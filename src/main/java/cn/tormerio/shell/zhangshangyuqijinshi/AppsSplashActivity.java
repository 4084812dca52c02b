/*
 * Shows a full-screen start picture, saves the screen size in static fields and then opens the
 * home page's activity. Outside development mode, continueStartup runs after a two-second delay.
 * In development mode a server-choice dialog is shown instead. Per AppServicesTest, picking a
 * server there still starts the home page, and cancelling finishes the splash.
 */
package cn.tormerio.shell.zhangshangyuqijinshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import cn.tormerio.base.layout.AppConfig;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * The launcher: shows the start picture, then opens the home page. In development mode it first
 * asks which server to use.
 */
public class AppsSplashActivity extends Activity {

	/**
	 * Filled in each time onCreate runs, so other classes can read them only after the splash has
	 * been created.
	 */
	public static int screenWidth;
	public static int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		AppsDataInfo dataInfo = AppsDataInfo.getInstance(this);
		ImageView startPicture = new ImageView(this);
		startPicture.setScaleType(ImageView.ScaleType.FIT_XY);
		startPicture.setImageBitmap(BitmapStore.getInstance().loadBitmapCached(this,
				dataInfo.getHomePageSplash()));
		setContentView(startPicture);

		// Called before the mode check, so it runs in both development and normal startup.
		AppsUtil.fetchFlexiForms(this);
		// The flag is a string, so only the exact text "true" selects development mode.
		if (AppConfig.devMode.equals("true")) {
			AppsUtil.showDevServerDialog(this);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					continueStartup();
				}
			}, 2000);
		}
	}

	/**
	 * Opens the home page activity with the extras that describe the home page's fragment.
	 */
	public void continueStartup() {
		AppsFragmentInfo homePage = AppsDataInfo.getInstance(this).getHomePage();
		Intent intent = new Intent();
		// The activity name is the fragment's class name plus "Activity": a home page fragment
		// named Home_PageLayout22Fragment opens Home_PageLayout22FragmentActivity, as the tests
		// expect.
		intent.setClassName(this, homePage.getClassName() + "Activity");
		intent.putExtra("fragment", homePage.getClassName());
		intent.putExtra("customizedTabId", homePage.getCustomizeTabId());
		intent.putExtra("sysTabName", homePage.getSysTabName());
		intent.putExtra("homePage", homePage.getHomePage());
		intent.putExtra("title", homePage.getTitle());
		intent.putExtra("index", 0);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so back from the home page does not
		// return here.
		finish();
	}
}
