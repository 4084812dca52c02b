package cn.tormerio.base;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter over a list of items, each row built by the subclass's getView.
 */
public abstract class BaseListAdapter extends ArrayAdapter {

	public Context context;
	protected List items;

	public BaseListAdapter(Context context, int resource, List items) {
		super(context, resource, items);
		this.context = context;
		this.items = items;
	}
}
