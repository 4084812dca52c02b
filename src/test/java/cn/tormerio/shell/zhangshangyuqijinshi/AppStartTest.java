/*
 * Two tests of the app start with native graphics. One runs the launcher through AppTestSupport,
 * checks the home page's menu titles, then draws the whole window into target/home-page.png and
 * prints where it is. The other reads data.info through a class loader whose streams give at most
 * five bytes a read, then checks all six tab titles in order.
 */
package cn.tormerio.shell.zhangshangyuqijinshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.test.AppTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher opens the home page with the menu titles of data.info. Run on its own,
 * it is the README's start command: it writes target/home-page.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensTheHomePageWithItsMenuTitles() throws Exception {
		Home_PageLayout22FragmentActivity home = AppTestSupport.startApp();
		final View screen = home.getWindow().getDecorView();
		// The menu titles come after the start, so the page is waited on, then 500 ms of looper
		// time lets further posted work run.
		AppTestSupport.waitUntil(() -> AppTestSupport.texts(screen).contains("消息中心"));
		AppTestSupport.idleFor(500);

		List<String> texts = AppTestSupport.texts(screen);
		System.out.println("Texts on the home page: " + texts);
		// The screen holds more texts than the menu, so only membership is checked.
		assertTrue(texts.containsAll(Arrays.asList("关于我们", "新闻动态", "产品展示", "消息中心", "更多")));

		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		// The class's native graphics mode makes draw produce real pixels for the PNG.
		screen.draw(new Canvas(picture));
		File png = new File(System.getProperty("project.basedir", "."), "target/home-page.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the home page: " + png);
	}

	/** data.info handed out a few bytes a read, as a packed asset may be, keeps its titles. */
	@Test
	public void dataInfoReadInSmallPiecesKeepsItsChineseTitles() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final ClassLoader loader = new ClassLoader(app.getClassLoader()) {
			@Override
			public InputStream getResourceAsStream(String name) {
				return new FilterInputStream(super.getResourceAsStream(name)) {
					@Override
					public int read(byte[] b, int off, int len) throws IOException {
						// Five bytes at most per read, so the multi-byte characters of the titles
						// can be split between reads.
						return super.read(b, off, Math.min(len, 5));
					}
				};
			}
		};
		// getInstance gets a context whose getClassLoader returns the five-byte loader, before a
		// separate instance is built.
		AppsDataInfo.getInstance(new ContextWrapper(app) {
			@Override
			public ClassLoader getClassLoader() {
				return loader;
			}
		});
		// The no-argument constructor is private, so setAccessible is needed to build the instance
		// whose tab list is checked.
		Constructor<AppsDataInfo> parse = AppsDataInfo.class.getDeclaredConstructor();
		parse.setAccessible(true);
		AppsDataInfo dataInfo = parse.newInstance();
		AppsDataInfo.getInstance(app);

		List<String> titles = new ArrayList<String>();
		for (Object tab : dataInfo.getAllTabList()) {
			titles.add(((AppsFragmentInfo) tab).getTitle());
		}
		// The full tab list has six titles, more than the home page bar shows.
		assertEquals(Arrays.asList("关于我们", "新闻动态", "产品展示", "消息中心", "企业文化", "行业资讯"),
				titles);
	}
}
