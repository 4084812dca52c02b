package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class TagCheckedBackgroundCallback implements ImageCallback
{
	final AsyncImageLoader loader;
	final ImageCallback callback;
	final ImageView view;
	final int index;
	
	TagCheckedBackgroundCallback(AsyncImageLoader imageLoader,ImageCallback imageCallback,ImageView imageView,int imageIndex)
	{
		loader = imageLoader;
		callback = imageCallback;
		view = imageView;
		index = imageIndex;
	}

	@Override
	public final void onImageLoaded(Object object, String url) {
		// The result reaches the view and the callback only while the view's tag still equals the
		// index as text, so a null tag becomes "null"; a recycled view with a changed tag leaves
		// the image unset.
		if(callback != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			callback.onImageLoaded(object, url);
		}
		if(object != null && AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index)){
			view.setBackgroundDrawable(new BitmapDrawable((Bitmap) object));
		}
		else if(AsyncImageLoader.equalsNullSafe("" + view.getTag(),"" + index))
		{
			// A null result (a failed load) clears the background only if the view still has the
			// same tag.
			view.setBackgroundDrawable(null);
		}
	}

}
