/*
 * The list view draws its rows from an adapter built over the data manager's messages. Creating
 * the view also sends the message-list request to the server. When the reply arrives, it is
 * unwrapped, parsed into MessageCenterInfors, handed to the manager with setMessages, and the
 * adapter is told to redraw. A click takes its message from the same manager by position and opens
 * a detail page with it.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequestSender;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangyuqijinshi.MessageCenterDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The message-center tab: the tab's messages by title and time; a message opens its detail.
 */
public class Message_CenterLayout1Fragment extends AppsRootFragment implements
		HttpRequestListener, AdapterView.OnItemClickListener {

	private MessageCenterDataManager dataManager;
	private BaseListAdapter adapter;
	private HttpRequestSender request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fresh manager is built each time the view is created, keyed by this tab's id, so
		// earlier results are not carried over.
		dataManager = new MessageCenterDataManager(fragmentInfo.getCustomizeTabId(), true);
		// The override keeps the system two-line row layout but fills it itself, with the title on
		// the first line and the time on the second.
		adapter = new BaseListAdapter(getActivity(), android.R.layout.simple_list_item_2,
				dataManager.getMessages()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated only when the list offers none to recycle; a recycled row just
				// gets its texts replaced.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							android.R.layout.simple_list_item_2, parent, false);
				}
				// items is the adapter's list, and position indexes it directly.
				MessageCenterInfors message = (MessageCenterInfors) items.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getTitle());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getTime());
				return convertView;
			}
		};
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		// Asks the server to wrap the reply in a callback named apps123callback;
		// parseWrappedJsonArray later removes the wrapping.
		params.put("jsoncallback", "apps123callback");
		request = new HttpRequestSender(getActivity());
		// This fragment is the listener, so the outcome comes back through httpRequestDidFinish or
		// httpRequestDidFail below.
		request.sendRequest(this, AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/Apps123/tabs_getMessageList.action", params);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		// The whole message goes to the detail page as a Serializable, along with the tab's title
		// and id.
		args.putSerializable("showcenterInfors", dataManager.getMessages().get(position));
		args.putString("mTitle", fragmentInfo.getTitle());
		args.putString("CustomizeId", fragmentInfo.getCustomizeTabId());
		Message_CenterLayout1FragmentDetail detail = new Message_CenterLayout1FragmentDetail();
		detail.setArguments(args);
		pushNext(detail, true);
	}

	@Override
	public void httpRequestDidFinish(HttpRequestSender sender, String requestTag, String response) {
		// TextUtils.isEmpty covers both null and "", and either one leaves the current list
		// untouched.
		if (TextUtils.isEmpty(response)) {
			return;
		}
		JSONArray array = AppsUtil.parseWrappedJsonArray(response);
		// A reply whose wrapping or array cannot be read gives null and is ignored the same way.
		if (array == null) {
			return;
		}
		List<MessageCenterInfors> messages = new ArrayList<MessageCenterInfors>();
		// A bad element ends the loop, but the messages parsed before it are still set. For
		// example, if the third of five lacks "time", the first two are shown.
		try {
			for (int i = 0; i < array.length(); i++) {
				messages.add(MessageCenterInfors.createFromJSON(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dataManager.setMessages(messages);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A failed request leaves the list as it was.
	 */
	@Override
	public void httpRequestDidFail(HttpRequestSender sender, String requestTag) {
	}
}
