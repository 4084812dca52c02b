package cn.tormerio.base.views;

/**
 * Listener of an AppsChooseView's arrows.
 */
public interface GalleryScrollListener {
}
