/*
 * Wraps a caller's callback. When the ImageView's tag reads "0", it forwards the result, then
 * resizes the view to full screen width and sets the bitmap as its background, or clears the
 * background for a null result.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class LayoutBackgroundCallback implements ImageCallback
{
	final AsyncImageLoader loader;
	final ImageCallback callback;
	final ImageView view;
	final int index;
	
	LayoutBackgroundCallback(AsyncImageLoader imageLoader,ImageCallback imageCallback,ImageView imageView,int imageIndex)
	{
		loader = imageLoader;
		callback = imageCallback;
		view = imageView;
		index = 0;
	}

	@Override
	public final void onImageLoaded(Object object, String url) {
		if(callback != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			callback.onImageLoaded(object, url);
		}
		if(object != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			Bitmap mBitmap = (Bitmap)object;
			float scale = (float) mBitmap.getHeight() /(float)mBitmap.getWidth();
			// The height keeps the bitmap's aspect ratio at screen width: an 800×600 bitmap on a
			// 1080-wide screen gives 0.75 × 1080 = 810.
			int height = (int) (scale*AppsFragmentContainerActivity.screenWidth);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppsFragmentContainerActivity.screenWidth,height);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			view.setLayoutParams(p);
			
			view.setBackgroundDrawable(new BitmapDrawable((Bitmap) object));
		}
		else if(AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index))
		{
			view.setBackgroundDrawable(null);
		}
	}

}
