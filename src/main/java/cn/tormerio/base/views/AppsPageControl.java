/*
 * Row of page indicator dots, centered horizontally at the bottom. setPageCount rebuilds one
 * ImageButton per page, each showing the normal dot. setCurrentPage then shows the highlighted dot
 * at the chosen position and the normal dot everywhere else. setPageCount must run first, or
 * setCurrentPage has no buttons to update.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.List;

// 自定义分页视图，横向滑动时出现线下端出现
public class AppsPageControl extends LinearLayout {

	private Context context;
	// 分页的按钮
	private List dots = new ArrayList();
	// 总页数
	private int pageCount = 0;
	// 当前页码
	private int currentPage = 0;
	// 页数切换时候的图标
	private int[] dotResIds = { R.drawable.pagedot,	R.drawable.currentpagedot };
	// 显示资源
	private Bitmap[] dotBitmaps = new Bitmap[2];

	public AppsPageControl(Context context) {
		super(context);
		this.context = context;
		loadDotBitmaps();
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadDotBitmaps();
	}
	// 加载资源文件
	private void loadDotBitmaps() {
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		dotBitmaps[0] = cn.tormerio.base.utilities.BitmapStore.getInstance().decodeResource(context,dotResIds[0]);
		// Index 0 holds the normal dot and index 1 the current-page dot; setCurrentPage relies on
		// this order.
		dotBitmaps[1] = cn.tormerio.base.utilities.BitmapStore.getInstance().decodeResource(context,dotResIds[1]);
	}
	/**设置总页码
	 * 
	 * @param count
	 */
	public final void setPageCount(int count) {
		Log.i("gg","pageSize****"+count);
		pageCount = count;
		LinearLayout.LayoutParams params;
		// The child views and the dots list are cleared together, so list index i always matches
		// the i-th button.
		removeAllViews();
		dots.clear();
		ImageButton button;
		for (int i = 0; i < pageCount; i++) {
			button = new ImageButton(context);
			// Each dot is 12 dp square with a 5 dp gap on its left.
			params = new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, 12), DensityUtils.dipToPx(context, 12));
			params.leftMargin = DensityUtils.dipToPx(context, 5);
			button.setBackgroundDrawable(null);
			// New buttons all show the normal dot; none is highlighted until setCurrentPage is
			// called.
			button.setImageBitmap(cn.tormerio.base.utilities.BitmapStore.getInstance().decodeResource(context,R.drawable.pagedot));
			dots.add(button);
			addView(button, params);
			Log.i("gg", "pageButtons55::-----" + dots.size());
		}
	}
	//跳转到其他页面时修改pageControl
	public final void setCurrentPage(int position) {
		currentPage = position;
		for (int i = 0; i < dots.size(); i++) {
		    ImageButton button = (ImageButton) dots.get(i);
		    // A position outside 0 to count minus 1 leaves every dot showing the normal bitmap.
		    if(i == currentPage){
		        button.setImageBitmap(dotBitmaps[1]);
		    }else{
		        button.setImageBitmap(dotBitmaps[0]);
		    }
		}
	}
}
