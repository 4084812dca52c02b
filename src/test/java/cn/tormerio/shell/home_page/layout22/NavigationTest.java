/*
 * Robolectric tests of home page navigation. The four bars open their tabs and back returns home.
 * The fifth bar opens the More grid, whose items open sub-tabs. Back at home shows the quit
 * dialog. A tab id left in AppsUtil.errorPageTitle switches tabs when the activity resumes. Shared
 * static flags are reset after each test.
 */
package cn.tormerio.shell.home_page.layout22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The menu bars open the tabs and More, back pops, and a pending tab id switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private Home_PageLayout22FragmentActivity home;

	@After
	public void restore() {
		// These are static, so a value left by one test would make the next test's resume switch
		// tabs.
		AppsUtil.errorPageTitle = null;
		AppsUtil.raiseErrorPageTitle = false;
	}

	@Test
	public void barsOpenTabsAndMoreBackPopsAndQuits() throws Exception {
		home = AppTestSupport.startApp();
		View page = home.mainFragment.getView();
		int[] bars = { R.id.homepage22_bar1, R.id.homepage22_bar2, R.id.homepage22_bar3,
				R.id.homepage22_bar4 };
		String[] titles = { "关于我们", "新闻动态", "产品展示", "消息中心" };
		// Each bar is checked from the home page: open, check the title, then back.
		for (int i = 0; i < 4; i++) {
			page.findViewById(bars[i]).performClick();
			assertShows(titles[i]);
			home.onBackPressed();
			assertAtHome();
		}

		page.findViewById(R.id.homepage22_bar5).performClick();
		assertShows("更多");
		GridView grid = (GridView) home.findViewById(R.id.gridview_layout3_show);
		// The More grid lists the two tabs that have no bar of their own.
		assertEquals(Arrays.asList("企业文化", "行业资讯"), AppTestSupport.texts(grid));
		for (int i = 0; i < 2; i++) {
			View icon = grid.getChildAt(i).findViewById(R.id.lv_more_layout3);
			assertNotNull(((BitmapDrawable) icon.getBackground()).getBitmap());
		}
		// Item 1 opens its sub-tab on top of More, so two backs are needed to reach home.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertShows("行业资讯");
		home.onBackPressed();
		assertShows("更多");
		home.onBackPressed();
		assertAtHome();

		// Back at home does not leave at once: it shows a dialog whose right button quits.
		home.onBackPressed();
		View quit = ShadowDialog.getLatestDialog().findViewById(R.id.fr);
		assertEquals("退出", ((TextView) quit).getText().toString());
		quit.performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void pendingTabIdSwitchesToThatTabAlsoInsideMore() throws Exception {
		home = AppTestSupport.startApp();
		for (String[] tab : new String[][] { { "2003", "产品展示" }, { "2006", "行业资讯" } }) {
			// Setting a pending tab id and then pausing and resuming makes the activity open that
			// tab. 2006 lives inside More and is still reached.
			AppsUtil.errorPageTitle = tab[0];
			new Instrumentation().callActivityOnPause(home);
			new Instrumentation().callActivityOnResume(home);
			// The switch is posted with a delay, so the test waits before checking.
			AppTestSupport.idleFor(1500);
			assertShows(tab[1]);
			// The pending id is cleared once used, so the next resume does not switch again.
			assertEquals(null, AppsUtil.errorPageTitle);
		}
	}

	private void assertShows(final String title) throws Exception {
		AppTestSupport.waitUntil(() -> {
			AppsFragment active = home.getActiveFragment();
			// Excluding the main fragment keeps a home page that shares the title from passing.
			return active != home.mainFragment && active.fragmentInfo.getTitle().equals(title);
		});
		// On a tab the navigation bar with title and back button is visible; at home (below) it is
		// gone.
		assertEquals(View.VISIBLE, home.getNavigationBarView().getVisibility());
		assertEquals(title, ((TextView) home.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.backButton_layout).getVisibility());
	}

	private void assertAtHome() throws Exception {
		AppTestSupport.waitUntil(() -> home.getActiveFragment() == home.mainFragment);
		assertEquals(View.GONE, home.getNavigationBarView().getVisibility());
	}
}
