/*
 * Base fragment that hands UI requests (progress bar, share button, title, navigation bar) to the
 * FragmentHost it takes from its activity in onCreate. Each such forwarder does nothing, or
 * returns null or false, until that host is set. It adds itself to FragmentRepository on attach
 * and removes itself on detach, so the activity can route results back to it. Its transaction
 * helpers use the FragmentManager taken from the AppsFragmentActivity passed to the constructor or
 * to setCurrentFragmentActivity, so that activity must be set before they are called. On resume it
 * becomes the host's active fragment and asks the host to refresh the navigation bar.
 */
package cn.tormerio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AppsFragment extends AppsBaseFragment {

	/**
	 * Filled from bundle keys by setBundle; the activity reads its title and home page when it
	 * redraws the navigation bar.
	 */
	public AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
	
	/**
	 * Set by the two-argument constructor or setCurrentFragmentActivity; it supplies the
	 * FragmentManager and the loading dialog.
	 */
	protected AppsFragmentActivity currentFragmentActivity; 
	/**
	 * Null until onCreate casts the hosting activity to FragmentHost, which is why every forwarder
	 * checks it first.
	 */
	protected FragmentHost fragmentListener;

	public AppsRootFragment navigationFragment; //current navigation fragment
	private AppsRootFragment moreFragment; //the more fragment of current navigation
	
	/**
	 * Read by select by position; nothing in this class fills it.
	 */
	public List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	
	/**
	 * Null when no activity was given, so detach, remove, replace and pop need the activity set
	 * first.
	 */
	protected FragmentManager manager;

	/**
	 * False from onCreate until onDestroy.
	 */
	public boolean isDestroyed = false;

	protected boolean fromMore = false;

	/**
	 * Starts at -1 and is put back to -1 on destroy; pop lowers it by one.
	 */
	public int currentIndex = -1;

	protected AsyncImageLoader imageLoader = new AsyncImageLoader();

	/**
	 * Leaves the activity and manager null; setCurrentFragmentActivity must be called before any
	 * transaction helper.
	 */
	public AppsFragment() {
		super();
	}

	public AppsFragment(AppsFragmentActivity activity, int container) {
		super();
		this.currentFragmentActivity = activity;
		// containerId is inherited from AppsBaseFragment.
		this.containerId = container;
		if (currentFragmentActivity != null)
			manager = currentFragmentActivity.getSupportFragmentManager();
	}

	public void appsFragmentProgressBarVisiable() {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.showProgressBar();
		}
	}

	public void appsFragmentProgressBartINVISIBLE() {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.hideProgressBar();
		}
	}

	public Button appsFragmentgetShareBt() {
		 if (this.fragmentListener != null)
		 {
			 return this.fragmentListener.getShareButton();
		 }
		 return null;
	}

	public void appsFragmentsetShareBtClicktListener(ShareClickListener listener) {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.setShareClickListener(listener);
		}
	}

	public void appsFragmentsetShareBtFlexiClicktListener(ShareFlexiClickListener listener) {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.setShareFlexiClickListener(listener);
		}
	}

	public void appsFragmentsetShareBtINVISIBLE() {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.hideShareButton();
		}
	}

	public void appsFragmentsetShareBtVisiable() {
		if (this.fragmentListener != null)
		{
			this.fragmentListener.showShareButton();
		}
	}
	

	private void back() {
		this.manager.popBackStack();
	}

	public void detach(AppsFragment fragment) {

		// The four animations are, in order, enter, exit, pop-enter and pop-exit.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);

		transaction.detach(fragment);
		// commitAllowingStateLoss lets this run after the activity has saved its state, at the
		// cost of losing the change if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	public void dismissLoading() {
		// Does nothing when no activity was set; the activity's dismissLoadingDialog expects
		// showLoadingDialog to have run first.
		if (this.currentFragmentActivity != null)
			this.currentFragmentActivity.dismissLoadingDialog();
	}

	public View getFragmentContainerLayout() {
		return this.fragmentListener != null ? this.fragmentListener.getContainerView() : null;
	}

	public View getNavigationView() {
		return this.fragmentListener != null ? this.fragmentListener.getNavigationBarView()
				: null;
	}

	public void initNavigationBar() {
		if (this.fragmentListener != null)
			this.fragmentListener.updateNavigationBar();
	}

	public boolean isCurrentFragment() {
		if (this.fragmentListener != null) {
			// Identity check against the fragment the host last received through
			// setActiveFragment.
			return this.fragmentListener.getActiveFragment() == this;
		} else
			return false;
	}

	@Override
	public void onAttach(Activity activity) {
		// The fragment registers before super.onAttach, and the value returned by add is only
		// logged.
		Log.i("xxx", "Add fragment :" + FragmentRepository.getInstance().add(this) + "  to repo");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the hosting activity does not implement FragmentHost.
		setFragmentListener((FragmentHost) this.getActivity());
		isDestroyed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		currentIndex = -1;
	}

	@Override
	public void onDetach() {
		try {
			// Any exception from removal is swallowed, so super.onDetach always runs.
			FragmentRepository.getInstance().remove(getUniqueTag());
			Log.i("xxx", "Remove fragment:" + getUniqueTag() + "  from repo");
		} catch (Exception e) {
		
		}
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must come before initNavigationBar, because the host's updateNavigationBar reads the
		// active fragment's title.
		setCurrentFragment(this);
		initNavigationBar();
		
		
	}

	public void pop() {
		currentIndex--;
		// popBackStack is asynchronous, so the fragment is still on screen when this returns.
		manager.popBackStack();
	}

	public void remove(AppsFragment fragment) {

		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);

		transaction.remove(fragment);
		transaction.commitAllowingStateLoss();
	}

	public void replace(int containerView, AppsFragment fragment,
			boolean addToBackStack) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);

		transaction.replace(containerView, fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	public void replace(int containerView, AppsFragment fragment,
			boolean addToBackStack, boolean delayRemove, boolean withAnimation) {
		FragmentTransaction transaction = manager.beginTransaction();
		// Only the transition depends on withAnimation; the custom slide animations are set either
		// way.
		if (withAnimation)
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		else
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);

		transaction.replace(containerView, fragment);

		if (addToBackStack)
			transaction.addToBackStack(null);

		transaction.commitAllowingStateLoss();
	}

	public void select(int selectedIndex) {

		if (selectedIndex <= fragmentList.size() - 1) {

			AppsFragmentInfo fragmentInfo = fragmentList.get(selectedIndex);

			Bundle bundle = new Bundle();
			bundle.putString("fragment", fragmentInfo.getClassName());
			bundle.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
			bundle.putString("sysTabName", fragmentInfo.getSysTabName());
			bundle.putString("homePage", fragmentInfo.getHomePage());
			bundle.putString("title", fragmentInfo.getTitle());
			bundle.putInt("index", fragmentInfo.getIndex());
		}
	}

	public void setNavigationFragment(AppsRootFragment navigationFragment) {
		this.navigationFragment = navigationFragment;
	}
	
	/**
	 * Writes the same field as setNavigationFragment.
	 */
	public void setRootFragment(AppsRootFragment navigationFragment) {
		this.navigationFragment = navigationFragment;
	}

	public void setTitle(String title) {
		if (this.fragmentListener != null) {
			this.fragmentListener.setNavigationTitle(title);
		}
	}

	public void showLoading() {
		if (this.currentFragmentActivity != null) {
			this.currentFragmentActivity.showLoadingDialog();
		}
	}

	public void showNavigationBar(boolean visible) {
		if (this.fragmentListener != null)
			this.fragmentListener.setNavigationBarShown(visible);
	};
	
	public void setCurrentFragment(AppsFragment fragment){
		if (this.fragmentListener != null)
			this.fragmentListener.setActiveFragment(fragment);
	};
	
	public void setFragmentListener(FragmentHost fragmentListener) {
		this.fragmentListener = fragmentListener;
    }

	public void selfShouldBeActive(){
	    
	};
	
	public void sendDirect(String customizeTabId, int index, boolean registerView) {
	};

	public void setCurrentFragmentActivity(AppsFragmentActivity activity) {
		this.currentFragmentActivity = activity;
		if (currentFragmentActivity != null) {
			// Without an activity, the manager keeps its earlier value.
			manager = currentFragmentActivity.getSupportFragmentManager();
		}
	}

	/**
	 * When true, the sub-fragment shares this fragment's navigation fragment; when false, only the
	 * flag is stored.
	 */
	public void setFromMore(boolean fromMore, AppsFragment subFragment) {
		this.fromMore = fromMore;

		if (fromMore) {
			subFragment.navigationFragment = this.navigationFragment;
		}
	}

	public void setBundle(Bundle bundle) {
		
		// A null bundle changes nothing, and AppsUtil.pendingRefresh stays as it was.
		if(bundle != null){
			// The "jump" value is copied into the flexiform list only for a Flexi-Form tab, and
			// only while the shared pendingRefresh flag is set.
			if (AppsUtil.pendingRefresh) {
				if (bundle.getString("sysTabName").equals("Flexi-Form")) {
					String flexiform = (String) bundle.get("jump");
					fragmentInfo.setFlexiformlist(flexiform);
				}
			}
			// Cleared for every non-null bundle, so only the next bundle can see a pending
			// refresh.
			AppsUtil.pendingRefresh = false;
			String fragmentClassName = bundle.getString("fragment");
			String customizedTabId = bundle.getString("customizedTabId");
			String sysTabName = bundle.getString("sysTabName");
			String homePage = bundle.getString("homePage");
			String title = bundle.getString("title");
	
			fragmentInfo.setClassName(fragmentClassName);
			fragmentInfo.setCustomizeTabId(customizedTabId); 
			fragmentInfo.setSysTabName(sysTabName); // 系统名称如:Information
			fragmentInfo.setHomePage(homePage); // 皮肤 如layout1
			fragmentInfo.setTitle(title); // tab title
		}
	}

}
