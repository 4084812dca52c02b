package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location record; only CacheManager's loader (never called in this app) makes one.
 */
public class LBSVO {

	/**
	 * Returns a new record for any input, null included, and reads nothing from the JSON.
	 */
	public static LBSVO createFromJSON(JSONObject json) throws JSONException {
		return new LBSVO();
	}
}
