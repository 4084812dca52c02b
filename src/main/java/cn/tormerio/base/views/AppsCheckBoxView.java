/*
 * Two-option check box view whose left and right layouts each toggle their own selected state on
 * click. Each toggle restyles that side's layout background, button background and text color to
 * match the new state.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

public class AppsCheckBoxView extends BaseView implements View.OnClickListener {
	private Context context;
	private Resources resources;

	private TextView leftTextView, rightTextView;
	private Button leftButton, rightButton;
	private LinearLayout leftLayout, rightLayout;

	private Bitmap selectedBitmap;
	/**
	 * Both sides start unselected; onClick flips the flag and applies the styling that matches its
	 * new value.
	 */
	private boolean leftState = false;
	private boolean rightState = false;

	public AppsCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id other than the two layout ids is ignored.
		switch (v.getId()) {
		case R.id.flexi_form_select_linear1:
			// Selected to unselected: the layout and button backgrounds become transparent and the
			// text returns to the checkbox text color.
			if (leftState) {
				leftState = false;
				leftLayout.setBackgroundColor(Color.TRANSPARENT);
				leftTextView.setTextColor(resources
						.getColor(R.color.checkbox_textview_select_color));
				leftButton.setBackgroundColor(Color.TRANSPARENT);
			} else {
				// Unselected to selected: the layout is highlighted, the button shows
				// selectedBitmap and the text turns black.
				leftState = true;
				leftLayout.setBackgroundColor(resources
						.getColor(R.color.checkbox_select_color));
				leftButton.setBackgroundDrawable(new BitmapDrawable(
						selectedBitmap));
				leftTextView.setTextColor(resources.getColor(R.color.black));
			}
			break;
		case R.id.flexi_form_select_linear2:
			// Same toggle as the left side, applied to the right-side flag and views.
			if (rightState) {
				rightState = false;
				rightLayout.setBackgroundColor(Color.TRANSPARENT);
				rightButton.setBackgroundColor(Color.TRANSPARENT);
				rightTextView.setTextColor(resources
						.getColor(R.color.checkbox_textview_select_color));
			} else {
				rightState = true;
				rightLayout.setBackgroundColor(resources
						.getColor(R.color.checkbox_select_color));
				rightButton.setBackgroundDrawable(new BitmapDrawable(
						selectedBitmap));
				rightTextView.setTextColor(resources.getColor(R.color.black));
			}
			break;
		}
	}

}
