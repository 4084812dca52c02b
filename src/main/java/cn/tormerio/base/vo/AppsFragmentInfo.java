/*
 * Plain serializable holder of a tab's settings, read and written only through its constructors
 * and accessors. Every field starts null (index 0) and takes whatever value it is given, null
 * included, with no checks. Because the class is Serializable, a whole instance can be saved or
 * passed whole, for example inside an Android Bundle.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * One tab of the app as data.info describes it.
 */
public class AppsFragmentInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it stops instances serialized under the old number
	 * from reading back.
	 */
	private static final long serialVersionUID = 1L;

	private String customizeTabId;
	private String className;
	private String title;
	private String sysTabName;
	private String homePage;
	private String layout;
	private String color;
	private String flexiformlist;
	private int index;

	public AppsFragmentInfo() {
	}

	/**
	 * Fills five fields only; layout, color and flexiformlist stay null and index stays 0 until a
	 * setter changes them.
	 */
	public AppsFragmentInfo(String customizeTabId, String className,
			String title, String sysTabName, String homePage) {
		this.customizeTabId = customizeTabId;
		this.className = className;
		this.title = title;
		this.sysTabName = sysTabName;
		this.homePage = homePage;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSysTabName() {
		return sysTabName;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setFlexiformlist(String flexiformlist) {
		this.flexiformlist = flexiformlist;
	}

	/**
	 * Gives 0 for an object made by either constructor, since neither sets index.
	 */
	public int getIndex() {
		return index;
	}
}
