package cn.tormerio.base.utilities;

/**
 * 图片加载完成回调
 * image is the loaded Bitmap, or null when the load failed.
 */
public interface ImageCallback {

	void onImageLoaded(Object image, String url);
}
