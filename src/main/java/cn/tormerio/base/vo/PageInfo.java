package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * One article of a Photo-Info-Tab list (tabs_getPhotoInfoTabList, tabs_getPhotoInfoTabFromL2ToL1).
 * The detail record of tabs_getPhotoInfoTab is the same thing with a few more fields: vo.nh.PageInfors.
 */
public class PageInfo extends VO {

	/**
	 * Serializable through VO, because articles go to detail pages in a Bundle.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String picture1;
	/**
	 * Rating and price stay as the text sent. Nothing parses them, so odd values never throw here.
	 */
	private String rating1;
	private String price;
	private String unit;
	private String briefDescription;
	private String detailDescription;
	private String phone;

	/** Copies the article's fields from its JSON record; absent keys give "". */
	protected void readJSON(JSONObject json) {
		// This is a protected reader rather than a factory, so PageInfors can fill these shared
		// fields before adding its own. None of these keys is required.
		id = json.optString("id");
		title = json.optString("title");
		picture1 = json.optString("picture1");
		rating1 = json.optString("rating1");
		price = json.optString("price");
		unit = json.optString("unit");
		briefDescription = json.optString("briefDescription");
		detailDescription = json.optString("detailDescription");
		phone = json.optString("phone");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getRating1() {
		return rating1;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getPhone() {
		return phone;
	}
}
