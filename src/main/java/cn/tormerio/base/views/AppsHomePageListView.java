/*
 * ListView that intercepts a touch event only when both the default ListView interception and a
 * GestureDetector driven by HomePageGestureListener agree.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class AppsHomePageListView extends ListView {
	private GestureDetector gestureDetector = new GestureDetector(new HomePageGestureListener(this));

	public AppsHomePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppsHomePageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuit evaluation, the gesture detector only sees events the
		// superclass already wants to intercept.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}
}
