package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A special photo gallery's detail record; only CacheManager's loader (never called in this app) makes one.
 */
public class SpecialPhotoGalleryDetailVO {

	/**
	 * Returns a new record for any input, null included, and reads nothing.
	 */
	public static SpecialPhotoGalleryDetailVO createFromJSON(JSONObject json) throws JSONException {
		return new SpecialPhotoGalleryDetailVO();
	}
}
