package cn.tormerio.shell.home_page.layout22;

import cn.tormerio.base.AppsMoreFragment;

/**
 * Hands a tab id on to the More page once that page has been opened.
 */
final class SendDirectTask implements Runnable {

	final Home_PageLayout22Fragment fragment;
	final String customizeTabId;
	final boolean registerView;

	SendDirectTask(Home_PageLayout22Fragment fragment, String customizeTabId, boolean registerView) {
		this.fragment = fragment;
		this.customizeTabId = customizeTabId;
		this.registerView = registerView;
	}

	/**
	 * moreFragment must be an AppsMoreFragment by the time this runs, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public final void run() {
		((AppsMoreFragment) fragment.moreFragment).sendDirect(customizeTabId, registerView);
	}
}
