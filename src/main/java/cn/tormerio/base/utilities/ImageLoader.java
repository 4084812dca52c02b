package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 缩略图加载：通过AsyncImageLoader在后台线程读取（先缓存后网络），缩放到指定大小后显示
 */
public final class ImageLoader {

	public static void load(final ImageView imageView, String url, final int width, final int height) {
		if (AsyncImageLoader.instance == null) {
			AsyncImageLoader.instance = new AsyncImageLoader();
		}
		AsyncImageLoader.instance.loadImage(imageView.getContext(), url, new ImageCallback() {
			@Override
			public void onImageLoaded(Object image, String imageUrl) {
				if (image != null) {
					imageView.setImageBitmap(Bitmap.createScaledBitmap((Bitmap) image, width, height, true));
				}
			}
		}, true);
	}
}
