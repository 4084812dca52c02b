/*
 * ViewPager that tracks horizontal drag distance during each gesture and reports moves, taps and
 * touch releases to a PageTouchListener, while leaving paging itself to the superclass.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AppsHomeViewPage extends ViewPager {
	// 已滑动距离
	float totalDistance = 0.0f;
	float currentX = 0.0f;
	float lastX = 0.0f;
	private PageTouchListener listener;

	public AppsHomeViewPage(Context context) {
		super(context);
	}

	public AppsHomeViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setListener(PageTouchListener listener) {
		this.listener = listener;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A listener must be set before touches arrive, since every MOVE, every qualifying UP and
		// every UP in onTouchEvent calls it.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN resets the accumulated distance and anchors lastX at the raw screen x.
			totalDistance = 0.0f;
			currentX = ev.getRawX();
			lastX = ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:

			currentX = ev.getRawX();
			// Signed sum of per-event x deltas, so back-and-forth motion cancels out toward zero.
			totalDistance += currentX - lastX;
			lastX = currentX;
			listener.onMove();
			break;

		case MotionEvent.ACTION_UP:

			// A drag of at most 10 px either way counts as a tap.
			if (Math.abs(totalDistance) <= 10.0f) {

				listener.onTap();
			}
			break;
		default:
			break;
		}


		// The intercept decision itself is always left to ViewPager.
		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			listener.onTouchUp();
			break;
		}
		return super.onTouchEvent(event);
	}
}
