package cn.tormerio.base.views;

/**
 * The same listener as RefreshListener under the name the level-1 lists use.
 */
public interface RefreshListViewListener extends RefreshListener {
}
