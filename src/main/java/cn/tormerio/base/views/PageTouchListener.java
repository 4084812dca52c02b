package cn.tormerio.base.views;

/**
 * Touch events of an AppsHomeViewPage: a drag, a tap, and the end of a touch.
 */
public interface PageTouchListener {

	void onMove();

	void onTap();

	void onTouchUp();
}
