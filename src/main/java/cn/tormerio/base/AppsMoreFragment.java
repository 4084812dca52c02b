package cn.tormerio.base;

import android.os.Bundle;

/**
 * The "More" page: a list of the tabs that do not fit the home page.
 */
public class AppsMoreFragment extends AppsRootFragment {

	/**
	 * Opens the tab with the given id; isNull asks for a fresh page instead of the one already
	 * opened from here.
	 */
	public void sendDirect(String customizeTabId, boolean isNull) {
	}

	/**
	 * Pushes a tab opened from the More page.
	 */
	public AppsFragment pushMore(String className, boolean addToBackStack, Bundle args) {
		AppsFragment fragment = pushNext(className, addToBackStack, args);
		if (fragment != null) {
			setFromMore(true, fragment);
		}
		return fragment;
	}
}
