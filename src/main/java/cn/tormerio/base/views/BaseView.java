package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the composite views: a LinearLayout that its subclasses fill with their own content.
 */
public class BaseView extends LinearLayout {

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
