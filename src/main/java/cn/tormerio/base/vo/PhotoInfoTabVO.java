package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a Photo-Info-Tab list: the page number, the server's total and the page's articles.
 */
public class PhotoInfoTabVO {

	private int count;
	private int current;
	private List<PageInfo> pageInfolist;

	/** Gives null for a null object (a reply that was not JSON). */
	public static PhotoInfoTabVO createFromJSON(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}
		PhotoInfoTabVO vo = new PhotoInfoTabVO();
		// Both ints are required. getInt also accepts numeric strings such as "12".
		vo.count = json.getInt("count");
		vo.current = json.getInt("current");
		vo.pageInfolist = new ArrayList<PageInfo>();
		// A missing pageInfolist throws. An empty array gives an empty list, never null.
		JSONArray list = json.getJSONArray("pageInfolist");
		for (int i = 0; i < list.length(); i++) {
			PageInfo pageInfo = new PageInfo();
			// A non-object element throws, and the whole page is lost rather than just that
			// article.
			pageInfo.readJSON(list.getJSONObject(i));
			vo.pageInfolist.add(pageInfo);
		}
		return vo;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public List<PageInfo> getPageInfolist() {
		return pageInfolist;
	}
}
