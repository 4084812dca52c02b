/*
 * Hosts the home-page layout, builds it from the app's tab lists, and routes requests to show a
 * tab through its main fragment. onCreate makes the root fragment the mainFragment and hands it
 * the tab list that includes the "more" entries. switchToTab finds the tab's position in the full
 * tab list. If that tab is already current, it sends the tab at once; otherwise it schedules a
 * DelayedTabSender one second later. onResume reads the shared AppsUtil.errorPageTitle, raises
 * AppsUtil.raiseErrorPageTitle and, once tabLayout exists, switches to that tab.
 */
package cn.tormerio.shell.home_page.layout22;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.List;

/***
 * The Class Home_PageLayout22FragmentActivity.
 */
public class Home_PageLayout22FragmentActivity extends AppsFragmentContainerActivity {

	private List homeTabList = new ArrayList();

	@Override
	public final void switchToTab(String tabId) {
		List allTabList = AppsDataInfo.getInstance(this).getAllTabList();

		// The loop stops at the first tab whose customized id matches. If none match, nothing is
		// sent, but errorPageTitle is still cleared below.
		for (int i = 0; i < allTabList.size(); i++) {
			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) allTabList
					.get(i);
			if (fragmentInfo.getCustomizeTabId().equals(tabId)) {
				Home_PageLayout22Fragment f_main = (Home_PageLayout22Fragment) mainFragment;
				// If the requested tab is already current, it is sent at once without popping. A
				// Flexi-Form tab reached through an error-page request gets its flexiform list set
				// to jumptoList first.
				if(this.currentFragment!=null&&this.currentFragment.fragmentInfo!=null&&this.currentFragment.fragmentInfo.getCustomizeTabId().equals(tabId)) {
					if(this.currentFragment.fragmentInfo.getSysTabName().equals("Flexi-Form")&&AppsUtil.raiseErrorPageTitle) {
						this.currentFragment.fragmentInfo.setFlexiformlist("jumptoList");
						AppsUtil.photoLoading=true;
					}
					AppsUtil.raiseErrorPageTitle=false;
					f_main.sendDirect(tabId, i,false);
				}
				else{
					// For a different tab, wait 1000 ms, then pop to root and send with the index
					// i found above.
					new Handler().postDelayed(new DelayedTabSender(this, f_main, tabId, i), 1000);
				}
				break;
			}
		}
		AppsUtil.errorPageTitle=null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The root fragment, built and pushed by super.onCreate from the intent's extras, has to
		// exist before the tab lists are loaded and the bottom bar and views are built.
		mainFragment = rootFragment;
		mainFragment.setFragmentListener(this);

		homeTabList.clear();
		// 首页
		List homePageTabList = AppsDataInfo.getInstance(Home_PageLayout22FragmentActivity.this).getHomePageTabList();
		List MoreList = AppsDataInfo.getInstance(
				Home_PageLayout22FragmentActivity.this).getAllTabWithMoreList();
		homeTabList.addAll(homePageTabList);
		((Home_PageLayout22Fragment) mainFragment).setFragmentList(MoreList);

		initBottom();
		initView();
	}

	@Override
	public void onResume() {
		String errorPageTitle = AppsUtil.errorPageTitle;
		if (!TextUtils.isEmpty(errorPageTitle)) {

			// Set before switching so that switchToTab knows the request came from an error page.
			AppsUtil.raiseErrorPageTitle = true;
			if (tabLayout != null) {
				switchToTab(errorPageTitle);
			}
		}
		super.onResume();
	}
}
