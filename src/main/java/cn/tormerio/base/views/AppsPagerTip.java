/*
 * Self-drawn page indicator that paints count dots in one row, centered horizontally at the top of
 * the view. The dot at currentIndex is drawn with the highlighted bitmap. Setting either value
 * triggers a redraw.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

//定位每页
public class AppsPagerTip extends View {
    private int currentIndex = 0;
    private Bitmap dotBitmap;
    private Bitmap currentDotBitmap;
    private Paint paint;
    private int count = 0;

    public AppsPagerTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsPagerTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pagedot);
        currentDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.currentpagedot);
        paint = new Paint();
    }

    public final void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }
    /**居中画出每页的圆点
	 */
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
		// The row width assumes every dot is as wide as the normal dot bitmap.
		int width = this.dotBitmap.getWidth() * this.count;
		// Half the spare width, by right shift: a 300 px view with 5 dots each 20 px wide gives
		// (300 - 100) >> 1 = 100 as the first x.
		int newX = (getWidth() - width) >> 1;
		
		Bitmap bitmap;
		for (int i = 0; i < this.count; i++) {
			
			// The current index gets currentDotBitmap and every other index gets dotBitmap.
			bitmap =  (i==currentIndex ? currentDotBitmap : dotBitmap);
			canvas.drawBitmap(bitmap, newX, 0, this.paint);
			// Advances by the normal dot's width, even after drawing the current dot.
			newX += dotBitmap.getWidth();
		}
	}
}
