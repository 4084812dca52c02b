/*
 * Horizontally scrolling gallery strip with left and right arrow images. Construction inflates a
 * layout and looks up the scroll view, arrows, containers and the AppsLayout gallery. It then
 * loads the arrow bitmaps from assets and adds the inflated content so it fills this view. Callers
 * scroll the strip by a relative distance or to an absolute offset, and can register a
 * GalleryScrollListener, which is stored in a public field.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.shell.zhangshangyuqijinshi.R;

public class AppsChooseView extends BaseView implements android.view.View.OnClickListener {
	public HorizontalScrollView scrollView;
	public ImageView leftArrow;
	public ImageView rightArrow;
	public LinearLayout leftContainer;
	public LinearLayout rightContainer;
	public AppsLayout gallery;
	public GalleryScrollListener listener;
	private View contentView;
	
	private Context context;
	private Resources resources;

	public AppsChooseView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
		// Both constructors run the same setup, so every view field is set before any public
		// method can be called.
		initViews();
	}

	public AppsChooseView(Context context, AttributeSet attrSet) {
		super(context,attrSet);
		this.context = context;
		resources = this.context.getResources();
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater
				.inflate(R.layout.base_layout_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// These casts require the inflated layout to define each id with a matching view class;
		// the two containers must exist for the listener calls below.
		scrollView = (HorizontalScrollView) contentView
				.findViewById(R.id.horzonscrollview);
		leftArrow = (ImageView) contentView.findViewById(R.id.left_image);
		rightArrow = (ImageView) contentView.findViewById(R.id.rigth_image);
		gallery = (AppsLayout) contentView.findViewById(R.id.appslayout_view);
		leftContainer = (LinearLayout) contentView
				.findViewById(R.id.left_linearout);
		rightContainer = (LinearLayout) contentView
				.findViewById(R.id.rigth_linearout);
		leftContainer.setOnClickListener(this);
		rightContainer.setOnClickListener(this);
		// Arrow bitmaps come through BitmapStore's cache; when one is null, that arrow keeps
		// whatever background the layout gives it.
		Bitmap leftBitmap = cn.tormerio.base.utilities.BitmapStore.getInstance().loadBitmapCached(context,"assets/projectinfo/www/css/arrow-class-left-01.png");
		if (leftBitmap != null) {
			leftArrow.setBackgroundDrawable(new BitmapDrawable(leftBitmap));
		}
		Bitmap rightBitmap = cn.tormerio.base.utilities.BitmapStore.getInstance().loadBitmapCached(context,"assets/projectinfo/www/css/arrow-class-left-02.png");
		if (rightBitmap != null) {
			rightArrow.setBackgroundDrawable(new BitmapDrawable(rightBitmap));
		}
		// Fill-parent LinearLayout params make the inflated content fill this view.
		this.addView(contentView, params);
	}

	public final AppsLayout getGallery() {
		return gallery;
	}

	/**
	 * Relative horizontal scroll: a positive distance reveals content further right, e.g.
	 * scrollContent(50) moves the view 50 px along the strip.
	 */
	public final void scrollContent(int distance) {
		scrollView.scrollBy(distance, 0);
	}

	/**
	 * Scrolls to an absolute x offset of the gallery, bringing the item there into view.
	 */
	public final void select(int offset) {
		scrollView.scrollTo(offset, 0);
	}

	public final void setListener(GalleryScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps on the arrow containers only log which side was pressed; they do not scroll the
		// strip.
		switch (v.getId()) {
		case R.id.left_linearout:
			Log.i("gg", "left_image");
			break;
		case R.id.rigth_linearout:
			Log.i("gg", "rigth_image");
			break;
		}
	}
}
