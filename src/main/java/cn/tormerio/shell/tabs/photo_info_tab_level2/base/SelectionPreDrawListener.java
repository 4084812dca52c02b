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
		// the adapter's item offsets.
		if ((this.fragment.selectedIndex < this.fragment.categoryAdapter.itemOffsets.size()) && this.fragment.loading) {

			// This expects Integer offsets in the category adapter; other types throw
			// ClassCastException.
			int offset = ((Integer) this.fragment.categoryAdapter.itemOffsets.get(this.fragment.selectedIndex)).intValue();

			this.fragment.chooseView.select(offset);

			Photo_Info_Tab_Level2Layout_Choose_BaseFragment.updateSelection(this.fragment);
		}

		// Returning true lets the current draw pass go ahead.
		return true;
	}


}
