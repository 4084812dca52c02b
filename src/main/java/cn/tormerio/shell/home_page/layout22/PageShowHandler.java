package cn.tormerio.shell.home_page.layout22;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the home page's picture pager one page on, and asks to do it again two seconds later.
 */
final class PageShowHandler extends Handler {

	final Home_PageLayout22Fragment fragment;

	PageShowHandler(Home_PageLayout22Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && fragment.viewPager != null
				&& fragment.viewPager.getAdapter() != null) {
			int count = fragment.viewPager.getAdapter().getCount();
			if (count > 0) {
				fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % count);
				sendEmptyMessageDelayed(1, 2000);
			}
		}
	}
}
