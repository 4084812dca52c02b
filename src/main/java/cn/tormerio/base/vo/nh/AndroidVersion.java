/*
 * Read-only once built: getVersionJson is the only code that sets the private fields.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of tabs_checkAppVersion: status 1 when the server has a newer version.
 */
public class AndroidVersion {

	private int status;
	private String downloadPath;
	private String version;
	private String upgradeMsg;

	/**
	 * Only status is required: getInt throws JSONException if the key is missing or not numeric.
	 * The other keys use optString, so a reply of {"status":0} gives status 0 with empty path,
	 * version and message.
	 */
	public static AndroidVersion getVersionJson(JSONObject json)
			throws JSONException {
		AndroidVersion androidVersion = new AndroidVersion();
		androidVersion.status = json.getInt("status");
		androidVersion.downloadPath = json.optString("downloadPath");
		androidVersion.version = json.optString("version");
		androidVersion.upgradeMsg = json.optString("upgradeMsg");
		return androidVersion;
	}

	public int getStatus() {
		return status;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getVersion() {
		return version;
	}

	public String getUpgradeMsg() {
		return upgradeMsg;
	}
}
