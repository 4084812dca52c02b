package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class TagCheckedBackgroundCallbackCopy implements ImageCallback
{
	final AsyncImageLoader loader;
	final ImageCallback callback;
	final ImageView view;
	final int index;
	
	TagCheckedBackgroundCallbackCopy(AsyncImageLoader imageLoader,ImageCallback imageCallback,ImageView imageView,int imageIndex)
	{
		loader = imageLoader;
		callback = imageCallback;
		view = imageView;
		index = imageIndex;
	}

	@Override
	public final void onImageLoaded(Object object, String url) {
		// The result reaches the view and the callback only while the view's tag still equals the
		// index as text.
		if(callback != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			callback.onImageLoaded(object, url);
		}
		if(object != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			view.setBackgroundDrawable(new BitmapDrawable((Bitmap) object));
		}
		else if(AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index))
		{
			// A null result clears the background on a view whose tag still matches.
			view.setBackgroundDrawable(null);
		}
	}

}
