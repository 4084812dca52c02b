/*
 * Decodes the photo chosen in OpenPhotoActivity off the UI thread. It then closes the activity's
 * loading dialog, gives the activity the bitmap, and fits the image to the screen width in the
 * ImageView.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.shell.zhangshangyuqijinshi.AppsSplashActivity;

import java.io.InputStream;

/*
 * 解码相册图片
 */
public  final class PhotoDecodeTask extends AsyncTask {

	final  OpenPhotoActivity activity;
	ImageView imageView;

	public PhotoDecodeTask(OpenPhotoActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	private Bitmap decodePhoto() {
		Bitmap bitmap = null;
		try {
			// The suffix check is case-sensitive and looks only at photoPath, so "a.JPG" gives
			// null. The pixels themselves are read from photoUri, not from the path.
			if (activity.photoPath != null && (activity.photoPath.endsWith("jpg") || activity.photoPath
					.endsWith("png"))) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				InputStream ins = activity.context.getContentResolver()
						.openInputStream(activity.photoUri);
				bitmap = BitmapFactory.decodeStream(ins, null, options);
				ins.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return decodePhoto();
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap b = (Bitmap) result;
		// Closed whether or not decoding succeeded.
		activity.onCancelLoadingDialog();
		if (b != null) {
			activity.bitmap = b;
			// Example: a screen width of 1080 and a 540×960 photo give scale 2.0 and a scaled
			// height of 1920. Shifting by (viewHeight − 1920) / 2 centres the image vertically;
			// the shift is negative when the image is taller than the view.
			float scale = (float) AppsSplashActivity.screenWidth
					/ b.getWidth();
			imageView.setImageBitmap(b);
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			int scaleHeight = (int) (b.getHeight() * scale);
			matrix.postScale(scale, scale, 0, 0);
			matrix.postTranslate(0, (imageView.getHeight() - scaleHeight) / 2);
			imageView.setImageMatrix(matrix);
		}
		super.onPostExecute(b);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
