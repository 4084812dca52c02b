package cn.tormerio.base.vo.nh;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record of an About-Merchant tab (tabs_getAboutMerchant): name, HTML description and pictures.
 */
public class CompanyInfors {

	private String name;
	private String detailDescription;
	private List<String> picArry;

	/** Pictures come as pic1 to pic8 like the home page's; empty ones are skipped. */
	public static CompanyInfors createFromJSON(JSONObject json)
			throws JSONException {
		CompanyInfors infors = new CompanyInfors();
		// Both text fields are required, and a missing one throws JSONException.
		infors.name = json.getString("name");
		infors.detailDescription = json.getString("detailDescription");
		infors.picArry = new ArrayList<String>();
		// Only pic1 to pic8 are read, and gaps close up. For example, pic1 and pic3 alone give a
		// list of two.
		for (int i = 1; i <= 8; i++) {
			String pic = json.optString("pic" + i);
			if (!TextUtils.isEmpty(pic)) {
				infors.picArry.add(pic);
			}
		}
		return infors;
	}

	public String getName() {
		return name;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public List<String> getPicArry() {
		return picArry;
	}
}
