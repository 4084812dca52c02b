package cn.tormerio.base;

/**
 * Marks the parent that hosts a navigation stack.
 */
public interface NavigationListener {
}
