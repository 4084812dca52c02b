/*
 * Exercises the home page's third bar against the stub server: the category list with pull
 * refresh, a category's paged rows with call buttons, and a row's detail with call, website and
 * share. It also covers empty and failing replies, a rotation on a detail and the OpenCache
 * fallback. @Before starts the app with mounted storage and touch mode. The helpers count list
 * positions with a header at 0 and a footer at the end, so rows waits for n + 2 entries and click
 * shifts by one. Tests swap servers through AppTestSupport.pointServerAt, and the @After hook
 * points the app back at the stub.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The Photo-Info-Tab-Level2 tab (the home page's third bar): its categories, a category's paged
 * list with call buttons, and a row's detail, against the stub app server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoInfoLevel2Test {

	/**
	 * Base address of the stub; the expected website of a row lies under it.
	 */
	private static final String SERVER = "http://127.0.0.1:" + AppTestSupport.STUB_PORT;

	private Home_PageLayout22FragmentActivity home;

	@Before
	public void startApp() throws Exception {
		// A phone with a memory card, where the app keeps the pictures it shares.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A finger on the screen: the lists select no row, as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		home = AppTestSupport.startApp();
	}

	@After
	public void restoreServer() throws Exception {
		// Undoes any pointServerAt a test made, such as the closed port or a relay.
		AppTestSupport.pointServerAt(home, null);
	}

	@Test
	public void tabListsItsCategoriesAndReloadsThemOnPull() throws Exception {
		ListView categories = openTab();
		// texts gathers every visible text under the list, so only membership of the four category
		// names is checked.
		assertTrue(AppTestSupport.texts(categories).containsAll(Arrays.asList("翡翠玉镯", "黄金首饰", "和田玉挂件", "新品预告")));
		assertNotNull(categories.getChildAt(1).findViewById(R.id.imageView1).getBackground());

		// Pull goes through touch events; waitForRefresh then sees the header refreshing and back.
		pull(categories);
		waitForRefresh();
		// Four categories plus header and footer after the reload.
		assertEquals(4 + 2, categories.getCount());
	}

	@Test
	public void categoryListsItsRowsWithCallButtons() throws Exception {
		click(openTab(), 0);
		// rows waits for the first page of 5; child 1 is the first row since child 0 is the
		// header.
		View row = rows(R.id.listView, 5).getChildAt(1);
		assertEquals("冰种翡翠手镯", text(row, R.id.level2_layout6_textview_title));
		assertEquals("冰种翡翠手镯，精选好料，附权威鉴定证书。", text(row, R.id.level2_layout6_textview_desc));
		final ImageView picture = (ImageView) row.findViewById(R.id.level2_layout6_imageView1);
		// The row's picture arrives asynchronously, so its drawable is awaited.
		AppTestSupport.waitUntil(() -> picture.getDrawable() != null);

		row.findViewById(R.id.level2_layout6_tel).performClick();
		// The call button starts ACTION_CALL with a tel: address built from the row's phone.
		assertStarted(Intent.ACTION_CALL, "tel:0571-88881001");
		// 糯种飘花手镯 has no phone
		rows(R.id.listView, 5).getChildAt(2).findViewById(R.id.level2_layout6_tel).performClick();
		// null means the button started nothing, as the row has no phone.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void rowOpensItsDetailWithCallWebsiteAndShare() throws Exception {
		click(openTab(), 0);
		click(rows(R.id.listView, 5), 0);
		waitForDetail("冰种翡翠手镯");
		assertEquals("冰种翡翠手镯，精选好料，附权威鉴定证书。", text(home.getWindow().getDecorView(), R.id.level2_layout6_detail_textview_desc));
		WebView html = (WebView) home.findViewById(R.id.level2_layout6_myshow_description);
		// The detail's HTML goes into the WebView through loadDataWithBaseURL; the shadow keeps
		// its last data.
		assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.startsWith("<p>冰种翡翠手镯：翡翠玉镯类精品"));
		final ImageView picture = (ImageView) home.findViewById(R.id.level2_layout6_imageView1);
		AppTestSupport.waitUntil(() -> picture.getDrawable() != null);

		home.findViewById(R.id.level2_layout6_detail_tel).performClick();
		assertStarted(Intent.ACTION_CALL, "tel:0571-88881001");
		home.findViewById(R.id.level2_layout6_detail_map).performClick();
		// The website button opens the row's address with ACTION_VIEW.
		assertStarted(Intent.ACTION_VIEW, SERVER + "/site/p3010001.html");

		home.findViewById(R.id.sharedButton).performClick();
		// The share goes through a chooser that wraps the send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("冰种翡翠手镯 冰种翡翠手镯：") && text.contains("......"));
		// With the picture attached the long description is cut to 110 units, not 140.
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(text, Utils.getDoubleByteLength(text) <= 110);

		// Back to the list, where the share button is hidden again.
		back();
		assertEquals(View.GONE, home.findViewById(R.id.sharedButton).getVisibility());
		// 糯种飘花手镯 has no website
		click(rows(R.id.listView, 5), 1);
		waitForDetail("糯种飘花手镯");
		// With no website the map button stays hidden.
		assertEquals(View.GONE, home.findViewById(R.id.level2_layout6_detail_map).getVisibility());
	}

	@Test
	public void listPagesToTheServersCountAndStartsOverOnPull() throws Exception {
		click(openTab(), 0);
		ListView rows = rows(R.id.listView, 5);
		// Paging runs to the end: 7 rows in this category plus header and footer.
		waitForAllLoaded();
		assertEquals(7 + 2, rows.getCount());

		// The pull starts over at page 1 and pages again to the same 9 positions.
		pull(rows);
		waitForRefresh();
		waitForAllLoaded();
		assertEquals(7 + 2, rows.getCount());
	}

	@Test
	public void emptyCategoryAndFailuresShowTheirMessages() throws Exception {
		// The fourth category has no rows and shows content empty.
		click(openTab(), 3);
		assertEquals(home.getString(R.string.content_empty), message(R.id.emptyview_base));
		back();
		click(rows(R.id.level2_listView, 4), 0);
		ListView rows = rows(R.id.listView, 5);

		// Requests now go to port 1, where nothing answers, so the detail fails with no
		// connection.
		AppTestSupport.pointServerAt(home, "http://127.0.0.1:1");
		click(rows, 0);
		assertEquals(home.getString(R.string.no_connect), message(R.id.level2_layout6_detail_empty));
		back();
		back();
		// A category whose list request fails shows content empty here, unlike the detail.
		click(rows(R.id.level2_listView, 4), 1);
		assertEquals(home.getString(R.string.content_empty), message(R.id.emptyview_base));
		back();
		back();
		// Reopening the tab asks for the categories again, which fail, so the tab's own empty view
		// shows no connection.
		home.findViewById(R.id.homepage22_bar3).performClick();
		assertEquals(home.getString(R.string.no_connect), message(R.id.level2_emptyview_base));

		// A server whose reply is short, "[]", has no categories to show.
		back();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Content length 2, the two bytes of "[]".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		server.start();
		AppTestSupport.pointServerAt(home, "http://127.0.0.1:" + server.getAddress().getPort());
		home.findViewById(R.id.homepage22_bar3).performClick();
		assertEquals(home.getString(R.string.content_empty), message(R.id.level2_emptyview_base));
		server.stop(0);
	}

	@Test
	public void failedLoadMoreKeepsTheFirstPageShown() throws Exception {
		// Set on the server's thread and read on the test thread, hence the atomic flag.
		final AtomicBoolean page2Asked = new AtomicBoolean();
		// A server of our own that passes requests on to the stub but drops those for page 2.
		HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		relay.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// The page number travels in the request body, so page 2 is spotted by current=2.
			if (new String(body).contains("current=2")) {
				page2Asked.set(true);
				// Closing the exchange with no response makes the page 2 request fail in the app.
				exchange.close();
				return;
			}
			HttpURLConnection stub = (HttpURLConnection) new URL(SERVER + exchange.getRequestURI()).openConnection();
			stub.setDoOutput(true);
			stub.getOutputStream().write(body);
			byte[] reply = stub.getInputStream().readAllBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		relay.start();
		try {
			AppTestSupport.pointServerAt(home, "http://127.0.0.1:" + relay.getAddress().getPort());
			click(openTab(), 0);
			final ListView rows = rows(R.id.listView, 5);
			final TextView footer = (TextView) home.findViewById(R.id.refresh_footer_text);
			// Waiting for page2Asked as well makes sure the failure was handled, not just that the
			// footer still shows its first text.
			AppTestSupport.waitUntil(() -> page2Asked.get()
					&& footer.getText().toString().equals(home.getString(R.string.refresh_load_more)));
			assertEquals(View.VISIBLE, rows.getVisibility());
			// Only page 1: 5 rows plus header and footer.
			assertEquals(5 + 2, rows.getCount());
		} finally {
			// Stops the relay even when an assertion fails.
			relay.stop(0);
		}
	}

	/** Turning the phone on a detail (the list under it) restores the activity without a crash. */
	@Test
	public void rotationOnADetailRestoresTheActivity() throws Exception {
		click(openTab(), 0);
		click(rows(R.id.listView, 5), 0);
		waitForDetail("冰种翡翠手镯");
		// recreate destroys and rebuilds the activity; the test passes when that and the following
		// idle throw nothing.
		home.recreate();
		AppTestSupport.idleFor(100);
	}

	@Test
	public void openCacheShowsTheLastRepliesWhenTheServerFails() throws Exception {
		// OpenCache on, so the replies from this server get stored.
		home.getSharedPreferences("cache.data", 0).edit().putBoolean("OpenCache", true).commit();
		final int port;
		// The socket is closed before the new stub binds the port it found free.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// A server of our own that goes away half way.
		Process server = new ProcessBuilder("python3", "stubs/app_server.py", String.valueOf(port))
				.directory(new File(System.getProperty("project.basedir", "."))).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// Polls until the new process accepts connections.
			AppTestSupport.waitUntil(() -> {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
			String url = "http://127.0.0.1:" + port;
			AppTestSupport.pointServerAt(home, url);
			// Opening the tab, the first category's rows and its first detail fills the cache for
			// this address.
			click(openTab(), 0);
			click(rows(R.id.listView, 7), 0);
			waitForDetail("冰种翡翠手镯");
			// waitFor makes sure the process is gone before the next requests are sent.
			server.destroy();
			server.waitFor();
			// Three backs close the detail, the category and the tab.
			back();
			back();
			back();

			// The categories and 301's first page come from the cache; 302 was never opened.
			click(openTab(), 1);
			assertEquals(home.getString(R.string.content_empty), message(R.id.emptyview_base));
			back();
			click(rows(R.id.level2_listView, 4), 0);
			ListView rows = rows(R.id.listView, 5);
			// Its load-more of page 2 fails once and is not sent again and again.
			Thread.sleep(300);
			AppTestSupport.idleFor(100);
			// After the failed page 2 request the latest dialog is no longer showing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			click(rows, 0);
			waitForDetail("冰种翡翠手镯");
			back();

			// A cached record whose website lacks the scheme opens it with http:// added.
			CacheManager.saveCacheNoKey(home, url + "/Apps123/tabs_getPhotoInfoTab.action", "3010002",
					"apps123callback({\"title\":\"糯种飘花手镯\",\"URL\":\"127.0.0.1:18123/site/p3010002.html\"})");
			// The server is gone, so opening the second row reads the record saved just above
			// under the detail action's address and id.
			click(rows(R.id.listView, 5), 1);
			AppTestSupport.waitUntil(() -> home.findViewById(R.id.level2_layout6_detail_map).getVisibility() == View.VISIBLE);
			home.findViewById(R.id.level2_layout6_detail_map).performClick();
			assertStarted(Intent.ACTION_VIEW, "http://127.0.0.1:18123/site/p3010002.html");
		} finally {
			// Destroys the process again if the test stopped before the first destroy.
			server.destroy();
		}
	}

	private ListView openTab() throws Exception {
		home.findViewById(R.id.homepage22_bar3).performClick();
		// The tab shows four categories; rows waits for all of them.
		return rows(R.id.level2_listView, 4);
	}

	/** The list with the id once it shows at least the given number of rows. */
	private ListView rows(final int id, final int count) throws Exception {
		// The count includes the pull header and footer, hence count + 2.
		AppTestSupport.waitUntil(() -> home.findViewById(id) != null
				&& ((ListView) home.findViewById(id)).getCount() >= count + 2);
		return (ListView) home.findViewById(id);
	}

	private static void click(ListView list, int row) {
		// row + 1 skips the header; the id passed along is 0.
		list.performItemClick(list.getChildAt(row + 1), row + 1, 0);
	}

	private static String text(View view, int id) {
		TextView text = (TextView) view.findViewById(id);
		// null when the view does not exist yet, so waitForDetail can poll before the detail is
		// inflated.
		return text == null ? null : text.getText().toString();
	}

	/** The empty view's message once it shows one. */
	private String message(final int id) throws Exception {
		AppTestSupport.waitUntil(() -> home.findViewById(id) != null
				&& ((AppsEmptyView) home.findViewById(id)).messageView.length() > 0);
		return ((AppsEmptyView) home.findViewById(id)).messageView.getText().toString();
	}

	private void waitForDetail(final String title) throws Exception {
		AppTestSupport.waitUntil(() -> title.equals(text(home.getWindow().getDecorView(), R.id.level2_layout6_detail_textview_title)));
	}

	private void assertStarted(String action, String data) {
		// getNextStartedActivity takes the intent off the queue, so each call checks the next one
		// started.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}

	private void back() {
		home.onBackPressed();
		AppTestSupport.idleFor(100);
	}

	/** Pulls the list down by 400 pixels and lets go. */
	private static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Down at 10, a small move to 20, then to 420: 400 pixels past the first move before
		// release.
		float[] ys = { 10, 20, 420, 420 };
		for (int i = 0; i < 4; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0));
		}
	}

	private void waitForRefresh() throws Exception {
		final TextView header = (TextView) home.findViewById(R.id.refresh_header_text);
		// Checked right after the pull, before the looper runs: the header must already read
		// refreshing.
		assertEquals(home.getString(R.string.refresh_refreshing), header.getText().toString());
		AppTestSupport.waitUntil(() -> header.getText().toString().equals(home.getString(R.string.refresh_pull)));
	}

	private void waitForAllLoaded() throws Exception {
		final TextView footer = (TextView) home.findViewById(R.id.refresh_footer_text);
		// The footer shows all loaded once paging reaches the server's count.
		AppTestSupport.waitUntil(() -> footer.getText().toString().equals(home.getString(R.string.refresh_all_loaded)));
	}
}
