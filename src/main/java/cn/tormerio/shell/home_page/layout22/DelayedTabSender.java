/*
 * Runnable that, once posted, pops the activity's main fragment back to its root and then sends
 * the given fragment to the tab with this id and index.
 */
package cn.tormerio.shell.home_page.layout22;

/**
 * 延时回到根页面后再跳转到指定的Tab
 */
final class DelayedTabSender
  implements Runnable
{
  final Home_PageLayout22FragmentActivity activity;
  final Home_PageLayout22Fragment fragment;
  final String tabId;
  final int index;

  DelayedTabSender(Home_PageLayout22FragmentActivity activity, Home_PageLayout22Fragment fragment, String tabId, int index)
  {
    this.activity = activity;
    this.fragment = fragment;
    this.tabId = tabId;
    this.index = index;
  }

  @Override
  public final void run()
  {
    // Popping first means the tab switch starts from the root page.
    activity.mainFragment.popToRoot();
    fragment.sendDirect(tabId, index,true);
  }
}
