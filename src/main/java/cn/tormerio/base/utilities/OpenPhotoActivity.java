package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 打开相册图片
 */
public class OpenPhotoActivity extends Activity {
	String photoPath;
	Context context;
	Uri photoUri;
	Bitmap bitmap;

	public void onCancelLoadingDialog() {
	}
}
