package cn.tormerio.base;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A BaseListAdapter whose items are also known as dataList.
 */
public abstract class AppsBaseAdapter extends BaseListAdapter {

	protected List dataList;

	public AppsBaseAdapter(Context context, List dataList, View view) {
		this(context, 0, dataList);
	}

	public AppsBaseAdapter(Context context, int resource, List dataList) {
		super(context, resource, dataList);
		this.dataList = dataList;
	}
}
