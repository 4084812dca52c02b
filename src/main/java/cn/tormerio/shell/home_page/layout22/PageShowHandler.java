package cn.tormerio.shell.home_page.layout22;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the home page's picture pager one page on, and asks to do it again two seconds later in
 * place of the request that the pager's scroll state may have sent, so one chain runs.
 */
final class PageShowHandler extends Handler {

	final Home_PageLayout22Fragment fragment;

	PageShowHandler(Home_PageLayout22Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == fragment.PAGE_SHOW && fragment.viewPager != null
				&& fragment.viewPager.getAdapter() != null) {
			int count = fragment.viewPager.getAdapter().getCount();
			// An empty pager would make the modulo divide by zero, so the chain stops instead.
			if (count > 0) {
				// Wraps from the last page to the first. For example, index 2 of 3 pages goes to
				// 0.
				fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % count);
				removeMessages(fragment.PAGE_SHOW);
				sendEmptyMessageDelayed(fragment.PAGE_SHOW, 2000);
			}
		}
	}
}
