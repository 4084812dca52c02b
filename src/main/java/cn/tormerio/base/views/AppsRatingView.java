package cn.tormerio.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a rating out of five as stars, filled up to the rating rounded to the nearest whole
 * star (e.g. "3.5" gives four filled stars and one empty one).
 */
public class AppsRatingView extends TextView {

	public AppsRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setRating(String rating) {
		float value = TextUtils.isEmpty(rating) ? 0 : Float.parseFloat(rating);
		StringBuffer stars = new StringBuffer();
		for (int i = 1; i <= 5; i++) {
			stars.append(i <= value + 0.5f ? '\u2605' : '\u2606');
		}
		setText(stars.toString());
	}
}
