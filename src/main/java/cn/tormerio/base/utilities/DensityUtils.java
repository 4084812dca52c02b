package cn.tormerio.base.utilities;

import android.content.Context;

/**
 * 屏幕密度转换
 */
public final class DensityUtils {

	/**
	 * dip转换为像素
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
