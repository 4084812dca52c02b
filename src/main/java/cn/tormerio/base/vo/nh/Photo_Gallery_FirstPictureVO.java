package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first picture of a photo gallery; only CacheManager's loader (never called in this app) makes one.
 */
public class Photo_Gallery_FirstPictureVO {

	/**
	 * Returns a new record for any input, null included, and reads nothing.
	 */
	public static Photo_Gallery_FirstPictureVO createFromJSON(JSONObject json) throws JSONException {
		return new Photo_Gallery_FirstPictureVO();
	}
}
