package cn.tormerio.base;

/**
 * Share listener of the Flexi-Form pages.
 */
public interface ShareFlexiClickListener {
}
