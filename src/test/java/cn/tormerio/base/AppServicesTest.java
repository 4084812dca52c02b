/*
 * Robolectric tests that drive the version check, the development-mode server dialog, a timed-out
 * session, the language setting and the reply cache. Each test starts the app through
 * AppTestSupport and reads the shown AppsDialog's texts and buttons. Tests that change static
 * settings (devMode, the server address, the app id) put them back in finally blocks, so later
 * tests see the defaults.
 */
package cn.tormerio.base;

import static cn.tormerio.test.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.layout.AppConfig;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.AppsSplashActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Version check, server choice in development mode, session timeout, language and the reply cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	/**
	 * The first text the upgrade dialog must show, ahead of its two button labels.
	 */
	private static final String UPGRADE_MSG = "新版本 1.1 已发布：新增消息中心，优化图片加载速度。";

	/**
	 * A dismissed or non-AppsDialog latest dialog counts as none, so tests can assert null to mean
	 * "no dialog is up".
	 */
	private static Dialog shownAppsDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AppsDialog && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Waits for a dialog to appear before reading its texts, because the dialogs open after
	 * asynchronous replies.
	 */
	private static List<String> dialogTexts() throws Exception {
		waitUntil(() -> shownAppsDialog() != null);
		return texts(shownAppsDialog().getWindow().getDecorView());
	}

	private static void click(int id) {
		shownAppsDialog().findViewById(id).performClick();
	}

	/** Sends the version check's message, as the delayed check does. */
	private static List<String> checkVersion(AppsFragmentActivity home) throws Exception {
		// Message 0 on the activity's handler starts the version request directly, without waiting
		// for the delayed check.
		home.handler.sendEmptyMessage(0);
		return dialogTexts();
	}

	@Test
	public void newerVersionOffersTheDownloadInTheBrowser() throws Exception {
		Home_PageLayout22FragmentActivity home = startApp();
		assertEquals(Arrays.asList(UPGRADE_MSG, "下次再说", "立即升级"), checkVersion(home));

		// The right button (fr) is "upgrade now": it opens the APK address in a browser and closes
		// the dialog.
		click(R.id.fr);
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18123/download/zhangshangyuqijinshi-1.1.apk",
				browser.getDataString());
		assertNull(shownAppsDialog());
	}

	@Test
	public void nextTimeOnlyClosesAndACurrentAppSeesNoDialog() throws Exception {
		AppsFragmentActivity home = startApp();
		checkVersion(home);
		// The left button (fl) only dismisses: no activity is started and the home page stays
		// open.
		click(R.id.fl);
		assertNull(shownAppsDialog());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());

		// Makes the installed version match the server's 1.1. Clearing versionInfo lets the wait
		// below see the new reply, whose status 0 brings up no dialog.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName())
				.versionName = "1.1";
		home.versionInfo = null;
		home.handler.sendEmptyMessage(0);
		waitUntil(() -> home.versionInfo != null);
		assertEquals(0, home.versionInfo.getStatus());
		assertNull(shownAppsDialog());
	}

	@Test
	public void devModeStartsWithTheServerTheChosenButtonNames() throws Exception {
		int[] buttons = { R.id.fl, R.id.fm, R.id.fr };
		AppConfig.devMode = "true";
		try {
			for (int i = 0; i < 3; i++) {
				AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class)
						.setup().get();
				List<String> texts = dialogTexts();
				// Index 0 holds the dialog's message, so indexes 1 to 3 are the button labels in
				// fl, fm, fr order.
				assertEquals(Arrays.asList("Dev118", "Pro", "Dev108"), texts.subList(1, 4));
				click(buttons[i]);
				AppsDataInfo dataInfo = AppsDataInfo.getInstance(splash);
				// The middle button picks production. For the others the label's text after its
				// first three characters is the server's ending, e.g. "Dev118" gives "118".
				assertTrue(i == 1 ? dataInfo.ISProductionServer()
						: dataInfo.getServer().endsWith(texts.get(i + 1).substring(3)));
				assertEquals(Home_PageLayout22FragmentActivity.class.getName(),
						shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
				assertTrue(splash.isFinishing());
				assertNull(shownAppsDialog());
			}
		} finally {
			AppConfig.devMode = "false";
			// Null restores the default server after the dialog changed it.
			pointServerAt(RuntimeEnvironment.getApplication(), null);
		}
	}

	@Test
	public void aSecureServerAddressKeepsItsScheme() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		try {
			pointServerAt(app, "https://127.0.0.1:18123");
			assertEquals("https://127.0.0.1:18123", AppsDataInfo.getInstance(app).getServer());
		} finally {
			pointServerAt(app, null);
		}
	}

	@Test
	public void devModeCancelFinishesTheSplash() throws Exception {
		AppConfig.devMode = "true";
		try {
			AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class)
					.setup().get();
			dialogTexts();
			// Cancelling, rather than clicking a button, must finish the splash without starting
			// the home page.
			shownAppsDialog().cancel();
			idleFor(100);
			assertTrue(splash.isFinishing());
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			AppConfig.devMode = "false";
		}
	}

	@Test
	public void timeoutReplyShowsTheReasonAndItsButtonFinishes() throws Exception {
		Home_PageLayout22FragmentActivity home = startApp();
		AppsProjectInfo project = AppsProjectInfo.getInstance(home);
		String appId = project.appID;
		// The test expects the stub to answer app id "0" with a timeout reply; the original id is
		// restored in finally.
		project.appID = "0";
		try {
			home.findViewById(R.id.homepage22_bar1).performClick();
			assertEquals(Arrays.asList("登录已超时，请重新打开应用。", "确定"), dialogTexts());
			List<String> screen = texts(home.getWindow().getDecorView());
			// Neither the tab's content nor the empty-content text may appear behind the timeout
			// dialog.
			assertFalse(screen.contains("示例珠宝商行"));
			assertFalse(screen.contains("暂无内容。"));

			click(R.id.fl);
			assertTrue(home.isFinishing());
		} finally {
			project.appID = appId;
		}
	}

	@Test
	public void aReplyCachedAgainForATabReplacesTheOneBefore() {
		Context app = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:18123/Apps123/tabs_getFlexiForm.action";
		// A second save under the same address and tab id replaces the first, so loading returns
		// the two objects of the second reply rather than the empty list.
		CacheManager.saveCache(app, url, "9001", "apps123callback([])");
		CacheManager.saveCache(app, url, "9001", "apps123callback([{},{}])");
		assertEquals(2, CacheManager.loadFlexiForms(app, url, "9001").size());
	}

	@Test
	public void dataInfoGivesChineseAndTheSettingEnglish() throws Exception {
		assertTrue(texts(startApp().getWindow().getDecorView()).contains("电话"));

		Context app = RuntimeEnvironment.getApplication();
		// Language 1 in the "setting" preferences switches the next start to the English labels.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("language", 1)
				.commit();
		List<String> texts = texts(startApp().getWindow().getDecorView());
		assertTrue(texts.contains("Call"));
		assertFalse(texts.contains("电话"));
	}
}
