/*
 * Robolectric tests of the About-Merchant tab opened from the home page's first bar. They cover
 * normal content, an empty reply, a failed request, and pull-to-refresh against a stub server the
 * test starts and stops. openTab sets the cache preference and server before tapping the bar, so
 * the tab's first request already uses them. restore stops any started server and resets the
 * server address.
 */
package cn.tormerio.shell.tabs.about_merchant.layout1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.tormerio.base.utilities.SharedPreferencesHelper;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPullToRefreshScrollView;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About-Merchant tab from the home page; its empty, failure, refresh and cache branches. */
@RunWith(RobolectricTestRunner.class)
public class AboutMerchantTest {

	private Home_PageLayout22FragmentActivity home;
	/**
	 * The whole window, so text checks see both the tab and the navigation bar.
	 */
	private View screen;
	/** A stub server of this test's own, on a port of its own, that the test can stop. */
	private Process server;

	@After
	public void restore() throws Exception {
		// Only set by the refresh test; the process must be stopped, and waited for, before the
		// next test takes a port.
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
		if (home != null) {
			AppTestSupport.pointServerAt(home, null);
		}
	}

	/** Opens the home page, then the first bar's tab with the given cache setting and server. */
	private void openTab(boolean openCache, String serverUrl) throws Exception {
		home = AppTestSupport.startApp();
		screen = home.getWindow().getDecorView();
		// Set before the tab opens, so its request sees the cache setting.
		SharedPreferencesHelper.putValue(home, "cache.data", "OpenCache", openCache, 2);
		// Null keeps the default stub server.
		AppTestSupport.pointServerAt(home, serverUrl);
		home.findViewById(R.id.homepage22_bar1).performClick();
	}

	private void waitForText(final String text) throws Exception {
		AppTestSupport.waitUntil(() -> AppTestSupport.texts(screen).contains(text));
	}

	@Test
	public void tabShowsNameDescriptionAndFirstPicture() throws Exception {
		openTab(false, null);
		waitForText("示例珠宝商行");
		WebView description = (WebView) home.findViewById(R.id.company_despretion);
		// The description goes into the WebView as HTML through loadDataWithBaseURL.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.startsWith("<p>示例珠宝商行创立于1998年"));
		final AppsImageView picture = (AppsImageView) home.findViewById(R.id.company_imageView);
		AppTestSupport.waitUntil(() -> picture.imageView.getBackground() != null);
	}

	@Test
	public void emptyReplyShowsContentEmptyAndFailureNoConnection() throws Exception {
		openTab(false, null);
		waitForText("示例珠宝商行");
		home.onBackPressed();
		AppTestSupport.idleFor(500);
		// A tab the server has no record of: it answers null.
		AppsFragmentInfo tab = home.mainFragment.fragmentList.get(0);
		// Tab id 2999 is unknown to the stub, which answers null, so the tab shows the
		// content-empty text. The real id is put back in finally.
		tab.setCustomizeTabId("2999");
		try {
			home.findViewById(R.id.homepage22_bar1).performClick();
			waitForText(home.getString(R.string.content_empty));
		} finally {
			tab.setCustomizeTabId("2001");
		}
		home.onBackPressed();
		AppTestSupport.idleFor(500);
		// Port 1 refuses connections, so the tab shows the no-connection text instead.
		AppTestSupport.pointServerAt(home, "http://127.0.0.1:1");
		home.findViewById(R.id.homepage22_bar1).performClick();
		waitForText(home.getString(R.string.no_connect));
	}

	@Test
	public void pullRequestsAgainAndWithOpenCacheAFailureShowsTheCachedAnswer() throws Exception {
		// Nothing listens on this free port yet, so the first request fails.
		final int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		openTab(true, "http://127.0.0.1:" + port);
		waitForText(home.getString(R.string.no_connect));

		// Starts the stub on that same port. Its output is discarded so the process cannot block
		// on a full pipe.
		server = new ProcessBuilder("python3", "stubs/app_server.py", String.valueOf(port))
				.directory(new File(System.getProperty("project.basedir", ".")))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		AppTestSupport.waitUntil(() -> {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		// Pulling sends a new request, which now reaches the stub and shows the content.
		pull();
		waitForText("示例珠宝商行");

		// With the server stopped, the next pull fails; once the refreshing label is gone, the
		// content must still be on screen, since OpenCache is on.
		server.destroy();
		server.waitFor();
		pull();
		AppTestSupport.waitUntil(() -> !AppTestSupport.texts(screen).contains(home.getString(R.string.refresh_refreshing)));
		assertTrue(AppTestSupport.texts(screen).contains("示例珠宝商行"));
	}

	/** Pulls the tab's content down by 300 pixels and lets go. */
	private void pull() {
		View pull = home.findViewById(R.id.content_linear);
		// Climbs from the content up to the enclosing pull-to-refresh view, which receives the
		// touch events.
		while (!(pull instanceof AppsPullToRefreshScrollView)) {
			pull = (View) pull.getParent();
		}
		long now = SystemClock.uptimeMillis();
		float[] ys = { 0, 50, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0));
		}
		// The refreshing label appears as soon as the finger is lifted, before any reply.
		assertTrue(AppTestSupport.texts(screen).contains(home.getString(R.string.refresh_refreshing)));
	}
}
