/*
 * Downloads an image off the UI thread and shows it as an ImageView background. execute takes the
 * URL as its first parameter and doInBackground fetches the bytes. onPostExecute then decodes them
 * on the UI thread, stores the bitmap in the disk cache under that URL, and sets it on the view.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.http.HttpFetcher;

final class ImageDownloadTask extends AsyncTask{
	
	private ImageView imageView;
	private String url;
	
	ImageDownloadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	private byte[] downloadBytes(String... uri) {
		 byte[] result = null;
		 try{
			 // Kept in a field so that onPostExecute can use it as the cache key.
			 url  = uri[0];
			 result = HttpFetcher.fetchBytes(uri[0]);
		 }catch (Exception e) {
	            e.printStackTrace();    
	     } 
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadBytes((String)params[0]);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Object result) {
		byte[] bytes = (byte[]) result;
		if(bytes != null){
			// The decoded picture is cached. The imageView null check comes after
			// imageView.getContext() has already been called.
			Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			AsyncImageLoader.saveToDiskCache(imageView.getContext(), bm, url);
			if(imageView != null){
				imageView.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
	}
}
