package cn.tormerio.base.views;

/**
 * The same listener as ItemClickListener under the name the level-1 lists use.
 */
public interface RefreshListItemClickListener extends ItemClickListener {
}
