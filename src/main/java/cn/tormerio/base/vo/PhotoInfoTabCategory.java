package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category of a Photo-Info-Tab-Level2 tab (tabs_getPhotoInfoTabCategory); its code is the
 * categoryId of the category's list.
 */
public class PhotoInfoTabCategory {

	private String itemName;
	private String code;

	public static PhotoInfoTabCategory createFromJSON(JSONObject json)
			throws JSONException {
		PhotoInfoTabCategory category = new PhotoInfoTabCategory();
		// Both keys are required, and a missing one throws JSONException rather than giving an
		// empty code.
		category.itemName = json.getString("itemName");
		category.code = json.getString("code");
		return category;
	}

	public String getItemName() {
		return itemName;
	}

	public String getCode() {
		return code;
	}
}
