package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a Photo-Gallery-Level2 list; only its total is read (by the abstract gallery base).
 */
public class PhotoinfoLayout1 {

	private int count;

	public static PhotoinfoLayout1 createListFromJSONObject(JSONObject json)
			throws JSONException {
		PhotoinfoLayout1 vo = new PhotoinfoLayout1();
		// count is required. getInt throws when it is absent and accepts numeric strings.
		vo.count = json.getInt("count");
		return vo;
	}

	public int getCount() {
		return count;
	}
}
