package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail record of an article (tabs_getPhotoInfoTab): the list item's fields plus the share
 * picture and the website link.
 */
public class PageInfors extends PageInfo {

	/**
	 * Declares its own id rather than relying on PageInfo's.
	 */
	private static final long serialVersionUID = 1L;

	private String sharePic;
	public String URL;

	/** Gives null for a null object (a reply that was not JSON). */
	public static PageInfors createFromJSON(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}
		PageInfors infors = new PageInfors();
		// The shared fields are read first by PageInfo's reader. The two extra keys are optional
		// and default to empty strings.
		infors.readJSON(json);
		infors.sharePic = json.optString("sharePic");
		infors.URL = json.optString("URL");
		return infors;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getURL() {
		return URL;
	}
}
