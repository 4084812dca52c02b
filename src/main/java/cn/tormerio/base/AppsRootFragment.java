package cn.tormerio.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * Owns a navigation stack: the root fragment is shown in the container and every page pushed from
 * it, or from a page above it, goes on top of it in the same container.
 */
@SuppressLint("ValidFragment")
public class AppsRootFragment extends AppsFragment {

	/** Back stack entries at the root; more entries mean a page is pushed above it. */
	private int rootDepth;

	public AppsRootFragment() {
		super();
	}

	public AppsRootFragment(AppsFragmentActivity activity, int containerId) {
		super(activity, containerId);
	}

	/**
	 * Shows this fragment as the root of its navigation stack in the given container.
	 */
	public void pushRoot(int containerId, boolean addToBackStack, Bundle args) {
		this.containerId = containerId;
		this.navigationFragment = this;
		this.rootDepth = manager.getBackStackEntryCount() + (addToBackStack ? 1 : 0);
		replace(containerId, this, addToBackStack);
	}

	/**
	 * The root is shown when it is the active fragment; the back stack count would lag, as a pushed
	 * page resumes before its transaction enters the back stack.
	 */
	public boolean isRoot() {
		return currentFragmentActivity.getActiveFragment() == navigationFragment;
	}

	public void popToRoot() {
		for (int i = manager.getBackStackEntryCount(); i > navigationFragment.rootDepth; i--) {
			manager.popBackStack();
		}
	}

	/**
	 * Pushes the fragment on the stack this fragment belongs to.
	 */
	public AppsFragment pushNext(AppsFragment fragment, boolean addToBackStack) {
		AppsRootFragment root = navigationFragment;
		fragment.setCurrentFragmentActivity(root.currentFragmentActivity);
		fragment.setNavigationFragment(root);
		root.replace(root.containerId, fragment, addToBackStack);
		return fragment;
	}

	/**
	 * Creates the fragment of the given class, gives it the tab described by args and pushes it.
	 */
	public AppsFragment pushNext(String className, boolean addToBackStack, Bundle args) {
		try {
			AppsFragment fragment = (AppsFragment) Class.forName(className).newInstance();
			fragment.setBundle(args);
			return pushNext(fragment, addToBackStack);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setFragmentList(List fragmentList) {
		this.fragmentList = fragmentList;
	}

	/**
	 * Called when a page of the home page's picture pager is tapped.
	 */
	public void didClick(View v, int index) {
	}
}
