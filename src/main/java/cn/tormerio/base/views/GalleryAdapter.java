package cn.tormerio.base.views;

import android.widget.BaseAdapter;

/**
 * Adapter of an AppsLayout; every item view holds an ImageView gallery_line.
 */
public abstract class GalleryAdapter extends BaseAdapter {
}
