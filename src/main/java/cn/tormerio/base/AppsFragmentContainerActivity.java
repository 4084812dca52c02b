/*
 * Activity that creates the root fragment named in its intent extras by reflection and pushes it
 * into the fragment_content container. onCreate runs in a fixed order: build the base views,
 * record the screen size, read the extras, store the fragment info, create the fragment, give it
 * this activity, pass it the bundle, then push it. The intent must carry extras, because they are
 * read without a null check. The back key goes to the shared handleBack logic.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.lang.reflect.Method;

public class AppsFragmentContainerActivity extends AppsFragmentActivity {

	/**
	 * Static and overwritten on every create, so all instances share the last measured size.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/** The root fragment of a home page activity, the same as rootFragment. */
	public AppsRootFragment mainFragment;

	/** The bottom tab bar. */
	protected LinearLayout tabLayout;

	/**
	 * Builds the bottom tab bar with its background.
	 */
	protected void initBottom() {
		tabLayout = new LinearLayout(this);
		// Creates the tab bar layout and passes it to AppsDataInfo to fill in.
		AppsDataInfo.getInstance(this).initTabBar(tabLayout, this);
	}

	/**
	 * Builds a home page activity's own views; the base activity has none.
	 */
	protected void initView() {
	}

	/**
	 * Shows the tab with the given id; a home page activity does this.
	 */
	public void switchToTab(String tabId) {
	}

	public void setContainerTitle(String titleText) {

	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action, which would finish the activity at once.
		super.handleBack();
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Used instead of super.onCreate so the navigation views exist before the fragment is
		// pushed.
		super.initActivity(savedInstanceState);

		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		 
		// 从bundle中取出参数
		String fragmentClassName = this.getIntent().getExtras()
				.getString("fragment");
		String customizedTabId = this.getIntent().getExtras()
				.getString("customizedTabId");
		String sysTabName = this.getIntent().getExtras().getString("sysTabName");
		String homePage = this.getIntent().getExtras().getString("homePage");
		String title = this.getIntent().getExtras().getString("title");

		index = this.getIntent().getExtras().getInt("index");
		// 设置当前的FragmentInfo
		super.setFragmentInfo(customizedTabId, fragmentClassName, title,
				sysTabName, homePage);

		try {
			// The class must extend AppsRootFragment and have a public no-argument constructor;
			// otherwise the exception is printed and rootFragment stays unset.
			Class fragmentClass = Class
					.forName(fragmentClassName);

			this.rootFragment = (AppsRootFragment) fragmentClass.newInstance();
			// Reflection finds the method through its AppsFragmentActivity parameter, so the root
			// fragment gets this activity and its FragmentManager.
			Method setFragmentActivitMethod = ReflectionUtils.getMethod(
					this.rootFragment, "setCurrentFragmentActivity",
					AppsFragmentActivity.class);

			setFragmentActivitMethod.invoke(this.rootFragment, this);

			Bundle bundle = new Bundle();
			bundle.putString("fragment",
					fragmentClassName);
			bundle.putString("customizedTabId", customizedTabId);
			bundle.putString("sysTabName", sysTabName);
			bundle.putString("homePage", homePage);
			bundle.putString("title", title);
			bundle.putInt("index", index);
			this.rootFragment.setBundle(bundle);

			this.rootFragment.pushRoot(R.id.fragment_content, true, bundle);
			
			Activity parentActivity = this.getParent();
			// The cast requires the parent to be an AppsFragmentActivity; a failure is caught
			// below.
			if(parentActivity != null){
				this.setNavigationListener((AppsFragmentActivity)parentActivity);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume and shows the title stored by setFragmentInfo.
		super.updateTitle();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
