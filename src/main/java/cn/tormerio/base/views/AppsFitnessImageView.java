/*
 * Image holder that shows a centered loading spinner and sizes its inner ImageView to a bitmap's
 * aspect ratio. A spinner layer is stacked with a container holding the ImageView. loadImage shows
 * the spinner, tags the ImageView with index 0 and hands the request to AsyncImageLoader. The
 * callback it passes carries either a map or a target size. setImageDrawable shows a result and
 * hides the spinner, while fitBitmapToScreen and fitBitmapToSize resize the ImageView.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.DensityUtils;

import java.util.Map;

/**
 * 按屏幕比例显示图片或库存型图片
 */
public class AppsFitnessImageView extends RelativeLayout {
	private Context context;
	public ImageView imageView;
	private ProgressBar progressBar;
	private LinearLayout container;

	/**
	 * Each instance owns its own loader.
	 */
	private AsyncImageLoader loader = new AsyncImageLoader();
	public int imageWidth = 0;
	public int imageHeight = 0;
	public int fitMode = 0;

	public AppsFitnessImageView(Context context) {
		super(context);
		initView(context);
	}

	public AppsFitnessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppsFitnessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout progressLayout = new LinearLayout(this.context);
		// The spinner layer is added first, so the image container added later draws above it.
		this.addView(progressLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		progressLayout.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(this.context);
		progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall);
		LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(
				DensityUtils.dipToPx(this.context, 20), DensityUtils.dipToPx(this.context, 20));
		progressLayout.addView(progressBar, proParams);
		// Hidden until loadImage starts a request.
		progressBar.setVisibility(View.GONE);
		imageView = new ImageView(this.context);
		container = new LinearLayout(this.context);
		RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.addView(container, reParams);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Because the ImageView's parent is a LinearLayout, its params are
		// LinearLayout.LayoutParams, which both fit methods cast to.
		container.addView(imageView,lParams);
		progressLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	/** 
	 * 使图片按照宽度最大化显示
	 * @param bitmap
	 */
	public final void fitBitmapToScreen(Bitmap bitmap) {
		// Width is forced to the screen width and height follows the bitmap's aspect; e.g. a
		// screen width of 720 and a 400x300 bitmap give an aspect of 1.333 and a height of 540.
		int w1 = AppsFragmentContainerActivity.screenWidth;
		float aspect = 1.00f*bitmap.getWidth() / (bitmap.getHeight() * 1.00f);

		int h2 = (int) (w1 / aspect);

		LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		vpLayoutParams.width = w1;
		vpLayoutParams.height = h2;
		imageView.setLayoutParams(vpLayoutParams);
	}

	/**
	 * @param bitmap 被缩放的图片
	 * @param fits 要显示图片的尺寸
	 */
	public final void fitBitmapToSize(Bitmap bitmap, int[] fits) {
		int w1 = fits[0];
		int h1 = fits[1];
		float rate1 =  1.00f*w1 / (h1 * 1.00f);
		float rate = 1.00f*bitmap.getWidth() / (bitmap.getHeight() * 1.00f);
		
		int w2 = w1, h2 = h1;

		// If the target is relatively wider than the bitmap, keep the target width and derive the
		// height. E.g. fits 300x100 (rate1 3.0) with a 400x300 bitmap (rate 1.333) gives 300x225.
		// Otherwise keep the target height and derive the width: fits 100x300 with the same bitmap
		// gives 400x300.
		if(rate1 > rate) { //按宽度缩放，并裁切
			h2 = (int) (w1 / rate);
		} else { // 按高度缩放，并裁切
			w2 = (int) (h1 * rate);
		}

		LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		vpLayoutParams.width = w2;
		vpLayoutParams.height = h2;
		imageView.setLayoutParams(vpLayoutParams);
	}

	/**
	 * Showing a drawable hides the progress bar.
	 */
	public final void setImageDrawable(Drawable drawable) {
		// The drawable is set as the background, so it stretches to the ImageView's current bounds
		// as set by the fit methods.
		imageView.setBackgroundDrawable(drawable);
		setProgressHidden(true);
	}

	public final void loadImage(String imageURL, Map map) {
		setProgressHidden(false);
		// The tag holds the same index, 0, that is passed to displayIndexedImage.
		imageView.setTag(0);
		loader.displayIndexedImage(context, imageURL, 0, imageView, new FitnessMapCallback(this, map));
	}

	public final void loadImage(String imageURL, int[] fits) {
		setProgressHidden(false);
		imageView.setTag(new Integer(0));
		loader.displayIndexedImage(context, imageURL, 0, imageView, new FitnessSizeCallback(this, fits));
	}

	/**
	 * true maps to GONE, so the spinner takes no space; false makes it visible.
	 */
	public final void setProgressHidden(boolean hidden) {
		progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
}
