package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.view.ViewTreeObserver;

/**
 * Applies the pending category selection before the view is drawn.
 */
final class SelectionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	SelectionPreDrawListener(final Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment) {
		this.fragment = fragment;
	}

	final Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment;

	@Override
	public boolean onPreDraw() {

		// The pending selection is applied only while loading and only when the index is within
		// the adapter's items.
		if ((this.fragment.selectedIndex < this.fragment.categoryAdapter.items.size()) && this.fragment.loading) {

			// This expects Integer items in the category adapter; other types throw
			// ClassCastException.
			int i = ((Integer) this.fragment.categoryAdapter.items.get(this.fragment.selectedIndex)).intValue();

			this.fragment.chooseView.select(i);

			Photo_Info_Tab_Level2Layout_Choose_BaseFragment.updateSelection(this.fragment);
		}

		// Returning true lets the current draw pass go ahead.
		return true;
	}


}
