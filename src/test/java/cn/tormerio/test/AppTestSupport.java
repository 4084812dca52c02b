package cn.tormerio.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.AppsSplashActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the stub app server and the app as its launcher does, and waits on the main looper for
 * replies that arrive from background threads.
 */
public final class AppTestSupport {

	/**
	 * The port data.info names for the server. pointServerAt(…, null) also returns to it.
	 */
	public static final int STUB_PORT = 18123;

	private static Process stub;

	/** Starts stubs/app_server.py on the port data.info names, unless it already runs. */
	public static synchronized void startStub() throws Exception {
		// A stub that already answers, from an earlier class or another run, is reused rather than
		// started twice on the same port.
		if (stubAnswers()) {
			return;
		}
		File base = new File(System.getProperty("project.basedir", "."));
		stub = new ProcessBuilder("python3", "stubs/app_server.py", String.valueOf(STUB_PORT))
				.directory(base).redirectErrorStream(true)
				.redirectOutput(new File(base, "target/stub-server.log")).start();
		// The stub process is ended when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		// Up to 100 polls of 100 ms each, about ten seconds.
		for (int i = 0; i < 100 && !stubAnswers(); i++) {
			Thread.sleep(100);
		}
		assertTrue("stub server did not start", stubAnswers());
	}

	/**
	 * Points the app at the given server address in place of data.info's (the stub), e.g. a
	 * closed port so that requests fail; null goes back to data.info's address.
	 */
	public static void pointServerAt(Context context, String url) throws Exception {
		AppsDataInfo dataInfo = AppsDataInfo.getInstance(context);
		Field server = AppsDataInfo.class.getDeclaredField("server");
		server.setAccessible(true);
		// A null url means the stub's address.
		server.set(dataInfo, url != null ? url : "http://127.0.0.1:" + STUB_PORT);
	}

	private static boolean stubAnswers() {
		try (Socket socket = new Socket("127.0.0.1", STUB_PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// 500 rounds with a 20 ms sleep each, about ten seconds.
		for (int i = 0; i < 500; i++) {
			// idle runs what background threads have posted to the main looper.
			looper.idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// One last check, so a timeout fails with this message.
		assertTrue("condition not reached in time", condition.call());
	}

	/** Advances the main looper's clock, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	/** Runs the launcher and returns the home page activity it opens. */
	public static Home_PageLayout22FragmentActivity startApp() throws Exception {
		startStub();
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		// Two seconds of looper time let the splash start the next activity.
		idleFor(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The home page gets the splash's intent, extras included.
		return Robolectric.buildActivity(Home_PageLayout22FragmentActivity.class, next).setup().get();
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden view's whole subtree is skipped, even if its children are VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
