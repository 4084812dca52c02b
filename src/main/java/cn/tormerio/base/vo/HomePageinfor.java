/*
 * Mutable serializable record of the home page. Each field is filled one at a time through its
 * setter and starts null. Getters exist only for the values that pages read back. Java
 * serialization needs every stored value to be serializable: Strings, ArrayLists of String and
 * ArrayLists of Platform all are, so a filled record can go whole into a Bundle, as the map page's
 * "mHomePageinfor" argument does.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home page's record from tabs_getHomePage: company details and the slideshow pictures.
 */
public class HomePageinfor implements Serializable {

	/**
	 * Fixed serialization version, so a record serialized earlier still reads back while this
	 * number is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String appId;
	private String area;
	private String city;
	private String companyName;
	private String country;
	private String customizetabId;
	private String description;
	private String email;
	private String fax;
	/**
	 * Kept apart from latitude and longitude below; both pairs are plain strings, so no number
	 * parsing or range check is done here.
	 */
	private String ggLatitude;
	private String ggLongitude;
	private String id;
	private String imageUrl;
	/**
	 * Stored as text; the map page joins latitude and longitude with ", " to display them, for
	 * example "31.2" and "121.5" give "31.2, 121.5".
	 */
	private String latitude;
	private String logo;
	private String longitude;
	private String merchantId;
	private String postCode;
	private String province;
	private String webSite;
	private String phone;
	private String share;
	/**
	 * Both lists are held by reference: the setters keep the caller's own list object and
	 * getPicArry returns it, so changes made through either side are seen by the other.
	 */
	private ArrayList<Platform> mPlatformList;
	private ArrayList<String> picArry;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setGgLatitude(String ggLatitude) {
		this.ggLatitude = ggLatitude;
	}

	public void setGgLongitude(String ggLongitude) {
		this.ggLongitude = ggLongitude;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	/**
	 * The setter is named setmPlatformList after the field; any code that finds setters by name
	 * must use that exact spelling.
	 */
	public void setmPlatformList(ArrayList<Platform> mPlatformList) {
		this.mPlatformList = mPlatformList;
	}

	/**
	 * Null until setPicArry is called; callers must check before iterating.
	 */
	public ArrayList<String> getPicArry() {
		return picArry;
	}

	public void setPicArry(ArrayList<String> picArry) {
		this.picArry = picArry;
	}
}
