/*
 * Robolectric tests of the home page slideshow: which pictures it loads, its dots, its automatic
 * two-second paging, touch holding, and its fallbacks. One fallback is a failed or picture-less
 * reply, which shows the theme image. The other is a cached reply used when a stub server the test
 * started has been stopped. Private state is read through reflection, and each test resets the
 * server address afterwards.
 */
package cn.tormerio.shell.home_page.layout22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's slideshow, dots, titles and art, and its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private static final String PICTURES = "http://127.0.0.1:18123/pictures/";

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void restore() throws Exception {
		// Runs after every test, so a test that pointed the app at another server does not affect
		// the next one.
		AppTestSupport.pointServerAt(context, null);
	}

	@Test
	public void homePageShowsFiveLargePicturesWithDotsAdvancingTitlesAndArt() throws Exception {
		Home_PageLayout22FragmentActivity home = AppTestSupport.startApp();
		final Home_PageLayout22Fragment page = (Home_PageLayout22Fragment) home.mainFragment;
		// The reply is asynchronous; five loaded addresses mean the slideshow has been filled.
		AppTestSupport.waitUntil(() -> shown(page).size() == 5);
		// six large and three small pictures in the reply: the first five large ones
		Set<String> large = new HashSet<String>();
		for (int i = 1; i <= 5; i++) {
			large.add(PICTURES + "home_large" + i + ".png");
		}
		assertEquals(large, shown(page));
		assertEquals(5, page.viewPager.getAdapter().getCount());
		View dots = home.findViewById(R.id.homepage22_pagecontrol);
		assertEquals(5, ((ViewGroup) dots).getChildCount());
		// The current page's dot uses a different bitmap from the others.
		Bitmap current = dot(dots, 0);
		assertNotSame(current, dot(dots, 1));

		// After one two-second interval the pager is on page 1, and the current-dot bitmap has
		// moved to dot 1.
		AppTestSupport.idleFor(2000);
		assertEquals(1, page.viewPager.getCurrentItem());
		assertSame(current, dot(dots, 1));
		assertNotSame(current, dot(dots, 0));
		// then one page every two seconds, back to the first after the last
		for (int next = 2; next <= 5; next++) {
			AppTestSupport.idleFor(2000);
			assertEquals(next % 5, page.viewPager.getCurrentItem());
		}
		// a finger that drags the slideshow holds it
		page.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		page.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 150, 50, 0));
		AppTestSupport.idleFor(4000);
		assertEquals(0, page.viewPager.getCurrentItem());

		assertTrue(AppTestSupport.texts(page.getView()).containsAll(
				Arrays.asList("关于我们", "新闻动态", "产品展示", "消息中心", "更多")));
		// Each piece of skin art must be set as a bitmap background.
		for (int id : new int[] { R.id.homepage22_bgimg, R.id.homepage_logo_bar,
				R.id.homepage22_bg_icon_menu, R.id.homepage22_phone, R.id.homepage22_btn_gps,
				R.id.homepage22_btnshare, R.id.hompepage_btnnetwork }) {
			assertTrue(home.findViewById(id).getBackground() instanceof BitmapDrawable);
		}
	}

	@Test
	public void themeImageWhenTheRequestFailsOrTheReplyHasNoPictures() throws Exception {
		// An unreachable port makes the request fail, so the slideshow falls back to a single
		// theme image.
		AppTestSupport.pointServerAt(context, "http://127.0.0.1:1");
		Home_PageLayout22FragmentActivity home = AppTestSupport.startApp();
		final Home_PageLayout22Fragment failed = (Home_PageLayout22Fragment) home.mainFragment;
		AppTestSupport.waitUntil(() -> failed.viewPager.getAdapter().getCount() == 1);
		assertShowsThemeImage(failed);

		AppTestSupport.pointServerAt(context, null);
		home = AppTestSupport.startApp();
		final Home_PageLayout22Fragment page = (Home_PageLayout22Fragment) home.mainFragment;
		// The reply on the next line is passed to the fragment directly and replaces the five
		// pictures with the fallback.
		AppTestSupport.waitUntil(() -> page.viewPager.getAdapter().getCount() == 5);
		// a later reply without pictures (the stub's answer for a tab it has no record of)
		page.httpRequestDidFinish(null, null, "apps123callback({})");
		assertShowsThemeImage(page);
	}

	@Test
	public void withOpenCacheTheCachedReplyIsShownWhenTheServerLaterFails() throws Exception {
		context.getSharedPreferences("cache.data", Context.MODE_PRIVATE).edit()
				.putBoolean("OpenCache", true).commit();
		// a server of this test's own, at an address that fails once it is stopped
		int port;
		// Binding port 0 and closing the socket yields a port that is free for the stub server.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process server = new ProcessBuilder("python3", "stubs/app_server.py", "" + port)
				.directory(new File(System.getProperty("project.basedir", "."))).start();
		try {
			// Polls up to 100 times, 100 ms apart, so the stub gets about ten seconds to start
			// listening.
			for (int i = 0; i < 100 && !answers(port); i++) {
				Thread.sleep(100);
			}
			AppTestSupport.pointServerAt(context, "http://127.0.0.1:" + port);
			Home_PageLayout22FragmentActivity home = AppTestSupport.startApp();
			final Home_PageLayout22Fragment live = (Home_PageLayout22Fragment) home.mainFragment;
			AppTestSupport.waitUntil(() -> live.viewPager.getAdapter().getCount() == 5);
		} finally {
			// Stopping the server before the second start makes that start's request fail, so only
			// the cache can fill the slideshow.
			server.destroy();
			server.waitFor();
		}
		Home_PageLayout22FragmentActivity home = AppTestSupport.startApp();
		final Home_PageLayout22Fragment cached = (Home_PageLayout22Fragment) home.mainFragment;
		// the cache keeps the reply's pictures pic1..pic3 (CacheManager reads no large ones)
		AppTestSupport.waitUntil(() -> cached.viewPager.getAdapter().getCount() == 3);
		// One dot per cached picture.
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.homepage22_pagecontrol)).getChildCount());
	}

	/**
	 * A successful connection means the stub is accepting requests.
	 */
	private static boolean answers(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void assertShowsThemeImage(Home_PageLayout22Fragment page) {
		assertEquals(1, page.viewPager.getAdapter().getCount());
		AppsFitnessImageView picture = (AppsFitnessImageView) page.AppsImageViewList.get(0);
		Bitmap theme = BitmapStore.getInstance().loadBitmapCached(context,
				AppsDataInfo.getInstance(context).getSkinPath() + "/images/themeIcon.png");
		// assertSame holds because BitmapStore's cached load returns the same Bitmap instance for
		// the same path.
		assertSame(theme, ((BitmapDrawable) picture.imageView.getBackground()).getBitmap());
	}

	/** The addresses of the pictures the slideshow has loaded. */
	private static Set<String> shown(Home_PageLayout22Fragment page) throws Exception {
		// imageMap is private and keyed by picture address, so its key set gives the addresses the
		// slideshow has loaded.
		Field imageMap = Home_PageLayout22Fragment.class.getDeclaredField("imageMap");
		imageMap.setAccessible(true);
		return new HashSet<String>(((Map<String, ?>) imageMap.get(page)).keySet());
	}

	/**
	 * Reads the bitmap of dot i, so tests can compare which dot shows the current-page image.
	 */
	private static Bitmap dot(View dots, int i) {
		ImageView dot = (ImageView) ((ViewGroup) dots).getChildAt(i);
		return ((BitmapDrawable) dot.getDrawable()).getBitmap();
	}
}
