/*
 * Write-only serializable holder of one platform entry: values arrive through setters and are
 * stored as given, with no checks. Being Serializable lets a whole platform list travel inside a
 * serialized HomePageinfor.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * One entry of the home page's platformList.
 */
public class Platform implements Serializable {

	private static final long serialVersionUID = 1L;

	private String platform;
	private String platformIcon;
	private String QRCodeURL;
	private String addedTime;
	private String platformStoreCode;
	/**
	 * A primitive boolean, so it reads false until setIsShelves is called; it can never be null.
	 */
	private boolean isShelves;
	private String QRCodeLinks;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlatformIcon(String platformIcon) {
		this.platformIcon = platformIcon;
	}

	public void setQRCodeURL(String QRCodeURL) {
		this.QRCodeURL = QRCodeURL;
	}

	public void setAddedTime(String addedTime) {
		this.addedTime = addedTime;
	}

	public void setPlatformStoreCode(String platformStoreCode) {
		this.platformStoreCode = platformStoreCode;
	}

	/**
	 * The setter is named setIsShelves rather than setShelves, so code that matches setters by
	 * name must use this exact name.
	 */
	public void setIsShelves(boolean isShelves) {
		this.isShelves = isShelves;
	}

	public void setQRCodeLinks(String QRCodeLinks) {
		this.QRCodeLinks = QRCodeLinks;
	}
}
