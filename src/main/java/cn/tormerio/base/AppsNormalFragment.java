/*
 * Plain fragment; the second constructor takes the root fragment's activity and FragmentManager
 * and uses that fragment as its navigation fragment.
 */
package cn.tormerio.base;

public class AppsNormalFragment extends AppsFragment {

	public AppsNormalFragment() {
		super();
	}
	
	public AppsNormalFragment(AppsRootFragment rootFragment) {
		super(rootFragment.currentFragmentActivity, 0);
		this.navigationFragment = rootFragment;
		this.currentFragmentActivity = rootFragment.currentFragmentActivity;
		if(this.currentFragmentActivity != null)
			this.manager = this.currentFragmentActivity.getSupportFragmentManager();
	}
}
