/*
 * Image holder that shows a centered spinner while AsyncImageLoader fetches a bitmap into its
 * ImageView. Each load method shows the spinner, tags the ImageView with an index, and passes it
 * to the loader with a callback built from this view. The indexed variants call
 * displayIndexedImage, and loadImageAsync calls displayImage. The ImageView is added after the
 * spinner layer, so it draws above it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.DensityUtils;

import java.util.Map;

/**
 * 按屏幕比例显示图片
 *
 */
public class AppsImageView extends RelativeLayout {
	public ImageView imageView;
	private Context context;
	private ProgressBar progressBar;

	/**
	 * One loader per view instance.
	 */
	private AsyncImageLoader loader = new AsyncImageLoader();
	public int imageWidth = 0;
	public int imageHeight = 0;

	public AppsImageView(Context context) {
		super(context);
		initView(context);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout progressLayout = new LinearLayout(this.context);
		this.addView(progressLayout, new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		progressLayout.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(this.context);
		progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall);
		LinearLayout.LayoutParams proParams=new LinearLayout.LayoutParams(DensityUtils.dipToPx(this.context, 20),DensityUtils.dipToPx(this.context, 20));
		progressLayout.addView(progressBar, proParams);
		// Starts hidden; each load method calls setProgressHidden(false) to show it.
		progressBar.setVisibility(View.GONE);
		imageView = new ImageView(this.context);
		RelativeLayout.LayoutParams relayParams=new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// CENTER draws the image at its own size, centered, and crops it when it is larger than
		// the view.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		this.addView(imageView, relayParams);
		progressLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	public final void setProgressHidden(boolean hidden) {
		progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public final void loadImage(String imageURL, int index) {
		setProgressHidden(false);
		// The tag records which index this request is for, the same value given to the loader.
		imageView.setTag(new Integer(index));
		loader.displayIndexedImage(context, imageURL, index, imageView, new ImageLoadCallback(this));
	}

	public final void loadImage(String imageURL, Map map) {
		setProgressHidden(false);
		imageView.setTag(new Integer(0));
		loader.displayIndexedImage(context, imageURL, 0, imageView, new ImageMapLoadCallback(this, map));
	}

	/**
	 * Unlike loadImage(String, Map), this calls displayImage, which takes no index, though the tag
	 * is still set to 0.
	 */
	public final void loadImageAsync(String imageURL, Map map) {
		setProgressHidden(false);
		imageView.setTag(0);
		loader.displayImage(context, imageURL, imageView, new ImageMapLoadCallback(this, map));
	}
}
