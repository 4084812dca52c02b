package cn.tormerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * The pull-down header (view_refresh_header) of the refreshing views: it opens as far as it is
 * pulled, and let go past its refresh height it stays open at that height while refreshing.
 */
final class RefreshHeader {
	final View view;
	private final View content;
	private final TextView text;
	/** Header height that a pull must pass to refresh, and that the header keeps while refreshing. */
	private final int refreshHeight;
	boolean refreshing = false;

	RefreshHeader(Context context, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.view_refresh_header, parent, false);
		content = view.findViewById(R.id.refresh_header_content);
		text = (TextView) view.findViewById(R.id.refresh_header_text);
		// 60 dp converted to pixels for this screen, for example 120 px at density 2.
		refreshHeight = DensityUtils.dipToPx(context, 60);
	}

	int getHeight() {
		// This reads the layout height rather than the measured one, so it reflects the last
		// setHeight even before a layout pass.
		return content.getLayoutParams().height;
	}

	private void setHeight(int height) {
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		// Clamped at zero, so a negative value closes the header instead of being read as
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2).
		lp.height = Math.max(height, 0);
		content.setLayoutParams(lp);
	}

	/**
	 * Opens the header to the pulled height; its text says whether letting go there refreshes.
	 */
	void pullTo(int height) {
		setHeight(height);
		// The test is strictly greater, so a header exactly at the refresh height still reads as
		// pull.
		text.setText(getHeight() > refreshHeight ? R.string.refresh_release : R.string.refresh_pull);
	}

	/**
	 * Let go past the refresh height, the listener is told to refresh and the header stays open;
	 * otherwise it closes.
	 */
	void release(OnRefreshListener listener) {
		// Without a listener nothing can refresh, so the header closes even when it is past the
		// refresh height.
		if (getHeight() > refreshHeight && listener != null) {
			refreshing = true;
			setHeight(refreshHeight);
			text.setText(R.string.refresh_refreshing);
			listener.onRefresh();
		} else {
			setHeight(0);
		}
	}

	void close() {
		// The text is reset along with the height, so a reopened header starts from the pull
		// prompt.
		refreshing = false;
		setHeight(0);
		text.setText(R.string.refresh_pull);
	}
}
