package cn.tormerio.base;

import android.view.View;
import android.widget.Button;

/**
 * What a fragment asks of its host activity: the navigation bar, the share button and the
 * progress bar.
 */
public interface FragmentHost {

	void showProgressBar();

	void hideProgressBar();

	Button getShareButton();

	void setShareClickListener(ShareClickListener listener);

	void setShareFlexiClickListener(ShareFlexiClickListener listener);

	void hideShareButton();

	void showShareButton();

	View getContainerView();

	View getNavigationBarView();

	void updateNavigationBar();

	AppsFragment getActiveFragment();

	void setNavigationTitle(String title);

	void setNavigationBarShown(boolean shown);

	void setActiveFragment(AppsFragment fragment);
}
