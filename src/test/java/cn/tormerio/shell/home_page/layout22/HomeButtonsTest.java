/*
 * Robolectric test of the home page's call, share, location and website buttons, first with a
 * working stub reply and then with a server that cannot be reached. The click helper taps a button
 * inside the main fragment and returns the intent it started, or null. Buttons that stay inside
 * the app are checked through the activity's active fragment instead.
 */
package cn.tormerio.shell.home_page.layout22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseLinkFragment;
import cn.tormerio.shell.home_page.base.Home_PageLayoutBaseMapFragment;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's call, location, share and website buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

	/**
	 * Shared with click, which taps buttons inside this activity's main fragment.
	 */
	private Home_PageLayout22FragmentActivity home;

	@Test
	public void buttonsCallLocateShareAndOpenTheWebsite() throws Exception {
		home = AppTestSupport.startApp();
		final Home_PageLayout22Fragment page = (Home_PageLayout22Fragment) home.mainFragment;
		// Five slideshow pages mean the home reply has arrived, so the buttons have their phone
		// number, address and links.
		AppTestSupport.waitUntil(() -> page.viewPager.getAdapter().getCount() == 5);

		Intent call = click(R.id.homepage22_linearlayout_call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88880001", call.getDataString());

		Intent chooser = click(R.id.homepage22_bt_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("示例珠宝商行：精选翡翠、和田玉与黄金饰品，快来下载客户端看看吧！",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// Location starts no external activity; it swaps in the in-app map fragment.
		assertNull(click(R.id.homepage22_bt_location));
		AppTestSupport.waitUntil(() -> home.getActiveFragment() instanceof Home_PageLayoutBaseMapFragment);
		assertEquals(Arrays.asList("示例珠宝商行", "浙江省杭州市西湖区文三路88号", "30.2741, 120.1551"),
				AppTestSupport.texts(home.getActiveFragment().getView()));
		// Back returns from the map to the same home page fragment.
		home.onBackPressed();
		AppTestSupport.waitUntil(() -> home.getActiveFragment() == page);

		assertNull(click(R.id.homepage22_bt_network));
		AppTestSupport.waitUntil(() -> home.getActiveFragment() instanceof Home_PageLayoutBaseLinkFragment);
		WebView web = (WebView) ((ViewGroup) home.getActiveFragment().getView()).getChildAt(0);
		assertEquals("http://127.0.0.1:18123/site/home.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void withoutAReplyOnlyShareActsWithAnEmptyText() throws Exception {
		// Port 1 refuses connections, so the home request fails and only the one-page fallback is
		// shown.
		AppTestSupport.pointServerAt(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1");
		try {
			home = AppTestSupport.startApp();
			final Home_PageLayout22Fragment page = (Home_PageLayout22Fragment) home.mainFragment;
			AppTestSupport.waitUntil(() -> page.viewPager.getAdapter().getCount() == 1);
			assertNull(click(R.id.homepage22_linearlayout_call));
			assertNull(click(R.id.homepage22_bt_location));
			assertNull(click(R.id.homepage22_bt_network));
			// Gives any delayed fragment switch time to happen before checking that the page is
			// still the active one.
			AppTestSupport.idleFor(500);
			assertSame(page, home.getActiveFragment());
			Intent share = click(R.id.homepage22_bt_share).getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
		} finally {
			// Restores the default server, using the activity as the context.
			AppTestSupport.pointServerAt(home, null);
		}
	}

	/** Taps the button and returns the activity it started, if any. */
	private Intent click(int id) {
		// getNextStartedActivity takes the intent off the queue, so each call sees only what this
		// tap started.
		home.mainFragment.getView().findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}
}
