package cn.tormerio.base;

/**
 * Receives clicks on a page of a pager.
 */
public interface PagerListener {

	void clickOn(int position);
}
