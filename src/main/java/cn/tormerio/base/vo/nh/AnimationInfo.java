package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture-and-text animation record; only CacheManager's loader (never called in this app) makes one.
 */
public class AnimationInfo {

	/**
	 * Returns a new record for any input, null included, and reads nothing from the JSON.
	 */
	public static AnimationInfo createFromJSON(JSONObject json) throws JSONException {
		return new AnimationInfo();
	}
}
