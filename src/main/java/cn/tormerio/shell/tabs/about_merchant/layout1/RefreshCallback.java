/*
 * Pull-to-refresh listener that reruns the fragment's initData, so each pull sends a fresh request
 * for the merchant data.
 */
package cn.tormerio.shell.tabs.about_merchant.layout1;

import cn.tormerio.base.views.OnRefreshListener;

/**
 * 下拉刷新时重新请求数据
 *
 */
final class RefreshCallback
  implements OnRefreshListener
{
  final About_MerchantLayout1Fragment fragment;

  RefreshCallback(About_MerchantLayout1Fragment fragment)
  {
    this.fragment = fragment;
  }

	@Override
	public final void onRefresh() {
		fragment.initData();
	}
}
