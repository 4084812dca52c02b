/*
 * Shows the "more" tabs in a grid and opens the chosen tab as a fragment pushed on top of this
 * one. onCreate copies the more-tab list into dataSource before onCreateView builds the adapter
 * over it. A tap goes to select, which may start a login flow instead of pushing. sendDirect finds
 * a tab by customized id and, after 200 ms, runs either select or direct. Pushed fragments are
 * remembered in fragmentMap under their position, so direct can reactivate one already opened
 * instead of pushing it again.
 */
package cn.tormerio.shell.more.layout3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * MoreLayout3Fragment.java
 * <p/>
 * 更多
 */

public class MoreLayout3Fragment extends AppsMoreFragment implements
		AdapterView.OnItemClickListener {
	/** GridView */
	private GridView mGridView;
	/** dataSource */
	private List dataSource = new ArrayList();
	/** View */
	private View view;
	/** MoreLayout3Adapter */
	private MoreLayout3Adapter more_viewadapter;
	/**
	 * Keys are positions as strings, for example "3" for the fourth grid item; values are the
	 * fragments pushed for them.
	 */
	private Map fragmentMap = new HashMap();

	/**
	 * Hands the URL to whichever activity handles ACTION_VIEW for it; if no activity handles it,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void OpenUrl(String url) {
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url=Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	public void direct(int position) {
		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource
				.get(position);
		String fragmentClassName = fragmentInfo.getClassName();

		// Arguments for the pushed fragment: its class, tab id, system tab name, home page, title
		// and index 0. Only Flexi-Form tabs also get the jumptoList key.
		Bundle args = new Bundle();
		args.putString("fragment", fragmentInfo.getClassName());
		args.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		args.putString("sysTabName", fragmentInfo.getSysTabName());
		args.putString("homePage", fragmentInfo.getHomePage());
		args.putString("title", fragmentInfo.getTitle());
		args.putInt("index", 0);
		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			args.putString("jumptoList", "jumptoList");
		}

		// If a fragment was pushed for this position before, it is made active again. Otherwise a
		// new one is pushed and stored under the position.
		AppsFragment fragment = (AppsFragment) fragmentMap.get("" + position);
		if (fragment != null) {
			fragment.selfShouldBeActive();
		} else {
			fragment = pushMore(fragmentClassName, true, args);
			fragmentMap.put("" + position, fragment);
		}
	}

	public void initData() {
		dataSource.clear();
		dataSource.addAll(AppsDataInfo.getInstance(getActivity())
				.getMoreTabList());
	}

	public void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.gridview_layout3_show);
		more_viewadapter = new MoreLayout3Adapter(getActivity(), dataSource,
				mGridView);
		mGridView.setAdapter(more_viewadapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化数据
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_more_layout3, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		select(position);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void select(int position) {
		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource
				.get(position);
		String fragmentClassName = fragmentInfo.getClassName();
		Bundle args = new Bundle();
		args.putString("fragment", fragmentInfo.getClassName());
		args.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		args.putString("sysTabName", fragmentInfo.getSysTabName());
		args.putString("homePage", fragmentInfo.getHomePage());
		args.putString("title", fragmentInfo.getTitle());
		args.putInt("index", 0);
		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			args.putString("jumptoList", "jumptoList");
		}

		// A fragment is pushed only when startCircleLoginIfNeeded returns false. Unlike direct,
		// select always pushes a new fragment and overwrites any map entry for the position.
		if (fragmentInfo == null
				|| AppsUtil.startCircleLoginIfNeeded(getActivity(),
						fragmentInfo) == false) {
			AppsFragment fragment = pushMore(fragmentClassName, true, args);
			fragmentMap.put("" + position, fragment);
		}
	}

	@Override
	public void sendDirect(String customizeTabId,boolean isNull) {
		// isNull picks the route: true goes through select, with the login check, and false goes
		// through direct, which reuses an already pushed fragment.
		if(isNull){

			for (int i = 0; i < dataSource.size(); i++) {
				AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource
						.get(i);
				if (fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
					final int indexid=i;
					// The Handler binds to the calling thread's looper and runs select there after
					// 200 ms. If no tab id matches, nothing is scheduled.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							select(indexid);
						}
					}, 200);


					break;
				}
			}
		}else{
			for (int i = 0; i < dataSource.size(); i++) {
				AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource
						.get(i);
				if (fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
					final int indexid=i;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							direct(indexid);
						}
					}, 200);
					break;
				}
		}

	}
	}
}
