package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets an AppsHomePageListView take a scroll only when it is more vertical than horizontal, so
 * horizontal drags stay with its rows.
 */
final class HomePageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AppsHomePageListView listView;

	HomePageGestureListener(AppsHomePageListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Ties count as vertical, so a move of 5 px across and 5 px down returns true.
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}
}
