package cn.tormerio.base.views;

/**
 * Listener of a category choice.
 */
public interface ChooseListener {
}
