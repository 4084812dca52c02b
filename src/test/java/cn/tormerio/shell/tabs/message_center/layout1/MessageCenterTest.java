/*
 * Robolectric tests of the Message-Center tab opened from the home page's fourth bar. They open a
 * message's detail by title, share it, and delete it or cancel the deletion. Each test starts with
 * the tab listing the stub's messages. Deleted ids live in a static set of
 * MessageCenterDataManager, so restore clears it by reflection, as well as resetting the server
 * address, to keep one test's deletion from hiding messages in the next.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.home_page.layout22.Home_PageLayout22FragmentActivity;
import cn.tormerio.shell.zhangshangyuqijinshi.MessageCenterDataManager;
import cn.tormerio.shell.zhangshangyuqijinshi.R;
import cn.tormerio.test.AppTestSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Message-Center tab from the home page, its message detail, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	private Home_PageLayout22FragmentActivity home;
	private View screen;

	@Before
	public void openTab() throws Exception {
		home = AppTestSupport.startApp();
		screen = home.getWindow().getDecorView();
		home.findViewById(R.id.homepage22_bar4).performClick();
		waitForText("端午节营业时间调整");
		// The list row shows each message's time as well as its title.
		assertTrue(AppTestSupport.texts(screen).contains("2014-05-28 18:00"));
	}

	/** Deleted messages are kept for the whole run: forget them. */
	@After
	public void restore() throws Exception {
		// The set is private and static, so only reflection can reach it, and it outlives the
		// activity.
		Field deleted = MessageCenterDataManager.class.getDeclaredField("deletedMessages");
		deleted.setAccessible(true);
		((Set<?>) deleted.get(null)).clear();
		AppTestSupport.pointServerAt(home, null);
	}

	private void waitForText(final String text) throws Exception {
		AppTestSupport.waitUntil(() -> AppTestSupport.texts(screen).contains(text));
	}

	private void openMessage(String title, String time) throws Exception {
		// The list is found as the grandparent of a row's text1 view.
		ListView list = (ListView) home.findViewById(android.R.id.text1).getParent().getParent();
		for (int i = 0; i < list.getCount(); i++) {
			if (((MessageCenterInfors) list.getItemAtPosition(i)).getTitle().equals(title)) {
				// Rows are matched by title, because the list's order is not assumed.
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// The detail page is open once it shows the time label followed by the time.
		waitForText(home.getString(R.string.time) + time);
	}

	/** Taps delete and returns the confirm dialog. */
	private Dialog delete() {
		home.findViewById(R.id.show_message_center_mbase_delete_bt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirm dialog's texts are the question, then confirm and cancel, which are the fl
		// and fr buttons.
		assertEquals(Arrays.asList("确定删除这条消息吗？", "确定", "取消"),
				AppTestSupport.texts(dialog.getWindow().getDecorView()));
		return dialog;
	}

	@Test
	public void openedMessageDeletedAfterConfirmLeavesTheList() throws Exception {
		openMessage("端午节营业时间调整", "2014-05-28 18:00");
		assertTrue(AppTestSupport.texts(screen).containsAll(Arrays.asList("端午节营业时间调整",
				"时间：2014-05-28 18:00", "2014-05-28 18:00", "端午节期间（5月31日至6月2日）门店营业时间调整为 10:00-20:00。")));

		Dialog dialog = delete();
		// Confirming closes the dialog and returns to the list without the deleted message.
		dialog.findViewById(R.id.fl).performClick();
		assertFalse(dialog.isShowing());
		waitForText("会员日双倍积分");
		assertFalse(AppTestSupport.texts(screen).contains("端午节营业时间调整"));
	}

	@Test
	public void shareSendsTitleAndBodyWithoutTagsAndNothingForAnEmptyBody() throws Exception {
		openMessage("会员日双倍积分", "2014-05-20 10:15");
		home.findViewById(R.id.show_message_center_mbase_share_bt).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("会员日双倍积分", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("每月20日为会员日，当天消费可获得双倍积分。", share.getStringExtra(Intent.EXTRA_TEXT));

		home.onBackPressed();
		waitForText("门店盘点暂停营业");
		// This message has an empty body, so share starts nothing.
		openMessage("门店盘点暂停营业", "2014-05-05 08:00");
		home.findViewById(R.id.show_message_center_mbase_share_bt).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void cancelClosesTheDialogAndKeepsTheMessage() throws Exception {
		openMessage("新品到店提醒", "2014-05-12 14:45");
		Dialog dialog = delete();
		// fr is cancel: the dialog closes and the detail page stays.
		dialog.findViewById(R.id.fr).performClick();
		assertFalse(dialog.isShowing());
		AppTestSupport.idleFor(500);
		assertTrue(AppTestSupport.texts(screen).contains("时间：2014-05-12 14:45"));
		// back with no server: the tab still lists the messages it showed
		AppTestSupport.pointServerAt(home, "http://127.0.0.1:1");
		home.onBackPressed();
		waitForText("新品到店提醒");
		assertTrue(AppTestSupport.texts(screen).containsAll(Arrays.asList("端午节营业时间调整", "会员日双倍积分")));
	}
}
