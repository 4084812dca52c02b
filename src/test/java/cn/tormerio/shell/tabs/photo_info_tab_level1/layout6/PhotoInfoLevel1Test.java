/*
 * Drives the home page's second bar through Robolectric against the stub server that
 * AppTestSupport starts. It checks the list, its paging and pull refresh, a row's detail and share
 * text, the picture loaders, and what shows on empty or failed replies. Each test starts the app
 * afresh into the shared home field. The helpers open the tab, wait on the main looper for page 1
 * (header, five rows, footer: 7 positions) and open the second row. Tests that need failures point
 * the app at a local relay through useRelay, and the @After hook points the app back at the stub
 * and stops any relay.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The Photo-Info-Tab-Level1 tab (新闻动态, tab 2002 of stubs/data.json, 12 items, pages of 5). */
@RunWith(RobolectricTestRunner.class)
public class PhotoInfoLevel1Test {

	/**
	 * Title of the row at list position 2, which openDetail opens; it also starts every expected
	 * share text.
	 */
	private static final String TITLE = "门店焕新开业，到店有礼";
	/** Item 20020002's description without its HTML: 110 characters. */
	private static final String TEXT = "旗舰店完成装修升级，开业期间到店即可领取玉器保养套装一份。发布时间：2014-05-04。"
			+ "更多详情请到店咨询或拨打客服电话。开业首周全场翡翠与和田玉饰品九折，足金饰品每克优惠十元，另有会员专享抽奖活动，欢迎新老顾客光临。";
	/**
	 * Appended after the description in the app's share text; the expected strings are TITLE, a
	 * space, the description, then this.
	 */
	private static final String SUFFIX = "（分享自\"App\"）";
	/**
	 * Base address of the stub; picture addresses start with it, and the cached file names are
	 * derived from the whole address.
	 */
	private static final String SERVER = "http://127.0.0.1:" + AppTestSupport.STUB_PORT;

	private Home_PageLayout22FragmentActivity home;
	/**
	 * Set only by useRelay, so it stays null in tests that never make one, which restore checks.
	 */
	private HttpServer relay;

	@After
	public void restore() throws Exception {
		// Puts data.info's stub address back so a relay address set by a test does not stay in
		// AppsDataInfo.
		AppTestSupport.pointServerAt(home, null);
		if (relay != null) {
			relay.stop(0);
		}
	}

	/** The list from the home page: banner, rows, pages up to the server's count, pull refresh. */
	@Test
	public void listShowsBannerAndRowsLoadsMoreUpToTheCountAndRefreshes() throws Exception {
		home = AppTestSupport.startApp();
		final ListView list = openList();
		// Position 0 is the pull header, so position 1 is the first item, shown as the banner with
		// its own text id.
		assertEquals("秋季新品发布会圆满落幕", text(row(list, 1), R.id.mbase_frist_textiew));
		View row = row(list, 2);
		assertEquals(TITLE, text(row, R.id.textview_title));
		assertEquals("旗舰店完成装修升级，开业期间到店即可领取玉器保养套装一份。", text(row, R.id.textview_desc));
		// The thumbnail gets its background only when the background download lands, hence the
		// wait rather than a direct check.
		final View thumbnail = row.findViewById(R.id.imageView1);
		AppTestSupport.waitUntil(() -> thumbnail.getBackground() != null);

		// Each pass scrolls to the last row so the list asks for the next page: 5 more items make
		// 10, then only 2 remain, making 12; header and footer add 2 to each count.
		for (final int items : new int[] { 10, 12 }) {
			list.setSelection(list.getCount() - 2);
			// Advancing the looper clock lets the scroll callbacks posted by setSelection run.
			AppTestSupport.idleFor(100);
			AppTestSupport.waitUntil(() -> list.getCount() == items + 2);
		}
		assertEquals(home.getString(R.string.refresh_all_loaded), text(list, R.id.refresh_footer_text));
		list.setSelection(list.getCount() - 2); // all loaded: no further page is asked for
		// Real time passes so that any background request would have come back before the count is
		// checked.
		Thread.sleep(500);
		AppTestSupport.idleFor(100);
		// Still 12 items plus header and footer: the server's count capped the paging.
		assertEquals(14, list.getCount());

		list.setSelection(0);
		AppTestSupport.idleFor(100);
		long now = SystemClock.uptimeMillis();
		// Down at the top, then moves to 50 and 600 pixels and release: a 600-pixel drag that the
		// list takes as a pull to refresh.
		float[] ys = { 0, 50, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0));
		}
		// The refresh starts over at page 1: 5 rows plus header and footer, and the footer offers
		// load more again.
		AppTestSupport.waitUntil(() -> list.getCount() == 7);
		assertEquals(home.getString(R.string.refresh_load_more), text(list, R.id.refresh_footer_text));
	}

	/** A row's detail, its share text (110 units with the share picture on disk, else 140), close. */
	@Test
	public void detailShowsTheItemAndSharesItsTextCutTo110WithAPictureOr140() throws Exception {
		// With storage mounted, BitmapStore has a root where the share picture can be kept.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home = AppTestSupport.startApp();
		openDetail(openList());
		// The detail's HTML description goes into the WebView through loadDataWithBaseURL, whose
		// last data the shadow keeps.
		String html = shadowOf((WebView) home.findViewById(R.id.level1_layout6_myshow_description))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<p>旗舰店完成装修升级，"));
		View share = home.findViewById(R.id.sharedButton);
		assertEquals(View.VISIBLE, share.getVisibility());

		// The cache file is the storage root, the package, /cachedImages/, then a name-based UUID
		// of the full picture address, an underscore and the file name, e.g. the UUID of SERVER +
		// "/pictures/news02.png" followed by "_news02.png".
		final File picture = new File(BitmapStore.getStorageRoot() + home.getPackageName() + "/cachedImages/"
				+ UUID.nameUUIDFromBytes((SERVER + "/pictures/news02.png").getBytes()) + "_news02.png");
		AppTestSupport.waitUntil(() -> picture.exists());
		Thread.sleep(300); // a download of the same picture still under way would write it again
		share.performClick();
		// With the picture attached, the expected text keeps the first 85 characters of TEXT and
		// marks the cut with six dots before SUFFIX.
		assertEquals(TITLE + " " + TEXT.substring(0, 85) + "......" + SUFFIX, sharedText());
		// Without the file the next share goes out as plain text, and the whole 110-character TEXT
		// fits the 140 limit uncut.
		assertTrue(picture.delete());
		share.performClick();
		assertEquals(TITLE + " " + TEXT + SUFFIX, sharedText());

		home.onBackPressed();
		// Back closes the detail, and the list hides the share button again.
		AppTestSupport.waitUntil(() -> share.getVisibility() == View.GONE);
	}

	/** The picture loaders: a download shown, one file name at two addresses, a sized name. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picturesAreDownloadedAndCachedByTheirWholeAddress() throws Exception {
		home = AppTestSupport.startApp();
		final ImageView view = new ImageView(home);
		// The constructor is not accessible from here, so the task class is looked up by name and
		// opened with setAccessible.
		Constructor<?> task = Class.forName("cn.tormerio.base.utilities.ImageDownloadTask")
				.getDeclaredConstructor(ImageView.class);
		task.setAccessible(true);
		((AsyncTask) task.newInstance(view)).execute(SERVER + "/pictures/news01.png");
		AppTestSupport.waitUntil(() -> view.getBackground() != null);

		// Saves 1x1 red and blue bitmaps under addresses that differ only in a directory and share
		// the file name logo.png.
		for (int color : new int[] { Color.RED, Color.BLUE }) {
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			AsyncImageLoader.saveToDiskCache(home, bitmap, SERVER + "/" + color + "/logo.png");
		}
		// Reading the red address back gives red, not the blue written last, so the disk cache
		// keys on the whole address rather than the file name.
		assertEquals(Color.RED, AsyncImageLoader.loadFromDiskCache(home, SERVER + "/" + Color.RED + "/logo.png")
				.getPixel(0, 0));

		// The sized name adds "_r", the width, "x" and the height after the name; with a full
		// address the prefix stays as it is.
		assertEquals("logo_r160x120", AsyncImageLoader.buildSizedFileName("logo", 160, 120));
		assertEquals(SERVER + "/logo_r160x120", AsyncImageLoader.buildSizedFileName(SERVER + "/logo", 160, 120));
	}

	/** An empty reply: "content empty" on the detail and on the list. */
	@Test
	public void emptyRepliesShowContentEmpty() throws Exception {
		home = AppTestSupport.startApp();
		ListView list = openList();
		// The list already came from the stub; from here every request gets an empty 200 reply.
		useRelay(false);
		list.performItemClick(row(list, 2), 2, 2);
		assertMessage(R.id.level1_layout6_detail_empty, R.string.content_empty);
		// Two backs close the detail and then the list, back to the main fragment.
		back(2);
		// Reopening the tab asks the relay for the list again, which now answers empty.
		openTab();
		assertMessage(R.id.emptyview_base, R.string.content_empty);
		assertEquals(View.GONE, home.findViewById(R.id.listView).getVisibility());
	}

	/** A failed request: with OpenCache the cached page 1 and detail, without it "no connection". */
	@Test
	public void failureShowsTheCachedPageOneAndDetailWithOpenCacheElseNoConnection() throws Exception {
		home = AppTestSupport.startApp();
		// OpenCache goes on before the relay is used, so the replies that pass through it can be
		// stored.
		openCache(true);
		useRelay(true);
		openDetail(openList());
		back(2);

		// The same address now fails, yet page 1 and the detail open again from the cache.
		relay.stop(0);
		openDetail(openList());
		back(2);

		// With OpenCache off the same failing address leaves nothing to show but no connection.
		openCache(false);
		openTab();
		assertMessage(R.id.emptyview_base, R.string.no_connect);
	}

	/** A failed load-more keeps page 1 on screen (OpenCache off). */
	@Test
	public void failedLoadMoreKeepsTheFirstPageShown() throws Exception {
		home = AppTestSupport.startApp();
		useRelay(true);
		final ListView list = openList();
		// Page 1 came through the relay; stopping it makes the page 2 request fail.
		relay.stop(0);
		list.setSelection(list.getCount() - 2);
		AppTestSupport.idleFor(100);
		final String loadMore = home.getString(R.string.refresh_load_more);
		// The footer returns to its load-more text once the failure is handled, and the list keeps
		// its 7 positions.
		AppTestSupport.waitUntil(() -> loadMore.equals(text(list, R.id.refresh_footer_text)));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(7, list.getCount());
	}

	/**
	 * Points the app at a server of its own that passes requests on to the stub, or answers them
	 * with an empty reply. Stopping it makes requests to the same addresses fail.
	 */
	private void useRelay(final boolean forward) throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress for the app.
		relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		relay.createContext("/", exchange -> {
			byte[] reply = new byte[0];
			if (forward) {
				HttpURLConnection stub = (HttpURLConnection) new URL("http://127.0.0.1:"
						+ AppTestSupport.STUB_PORT + exchange.getRequestURI()).openConnection();
				// setDoOutput makes HttpURLConnection send a POST, so the app's request body
				// reaches the stub at the same path.
				stub.setDoOutput(true);
				stub.getOutputStream().write(exchange.getRequestBody().readAllBytes());
				reply = stub.getInputStream().readAllBytes();
			}
			// A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
			exchange.sendResponseHeaders(200, reply.length > 0 ? reply.length : -1);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		relay.start();
		AppTestSupport.pointServerAt(home, "http://127.0.0.1:" + relay.getAddress().getPort());
	}

	private void openCache(boolean on) {
		// commit writes at once, so the flag is stored before the next request reads it.
		home.getSharedPreferences("cache.data", Context.MODE_PRIVATE).edit().putBoolean("OpenCache", on)
				.commit();
	}

	private void openTab() throws Exception {
		// The second bar in the main fragment's view opens this tab.
		home.mainFragment.getView().findViewById(R.id.homepage22_bar2).performClick();
		AppTestSupport.waitUntil(() -> home.findViewById(R.id.listView) != null);
	}

	/** Opens the tab and waits for page 1: header, 5 rows, footer. */
	private ListView openList() throws Exception {
		openTab();
		final ListView list = (ListView) home.findViewById(R.id.listView);
		// The child count check waits for the rows to be laid out, not just counted by the
		// adapter.
		AppTestSupport.waitUntil(() -> list.getCount() == 7 && list.getChildCount() > 2);
		return list;
	}

	/** Opens the second row's detail and waits for its title. */
	private void openDetail(ListView list) throws Exception {
		// Position 2 is the second item, because the pull header takes position 0.
		list.performItemClick(row(list, 2), 2, 2);
		// The title view is checked for null first, as the detail may not be inflated yet.
		AppTestSupport.waitUntil(() -> home.findViewById(R.id.level1_layout6_textview_title) != null
				&& TITLE.equals(text(home.getWindow().getDecorView(), R.id.level1_layout6_textview_title)));
	}

	private void back(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			home.onBackPressed();
			AppTestSupport.idleFor(100);
		}
		// Done once the main fragment is the active one again.
		AppTestSupport.waitUntil(() -> home.getActiveFragment() == home.mainFragment);
	}

	private void assertMessage(final int emptyView, int message) throws Exception {
		final String text = home.getString(message);
		// The empty view may be in place before its message is set, so both are awaited.
		AppTestSupport.waitUntil(() -> home.findViewById(emptyView) != null
				&& text.equals(((AppsEmptyView) home.findViewById(emptyView)).messageView.getText().toString()));
		assertEquals(View.VISIBLE, home.findViewById(emptyView).getVisibility());
	}

	/** The shared text; the share is typed as an image only with the picture attached. */
	private String sharedText() {
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(send.hasExtra(Intent.EXTRA_STREAM) ? "image/*" : "text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The row view at the list position (0 is the pull header). */
	private static View row(ListView list, int position) {
		// getChildAt counts only the views on screen, so the first visible position is subtracted.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
