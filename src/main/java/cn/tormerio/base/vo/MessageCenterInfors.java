/*
 * Immutable message record: createFromJSON is the only code that sets the four private fields, and
 * the getters only read them.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the Message-Center tab (tabs_getMessageList); the body is HTML.
 */
public class MessageCenterInfors implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String body;
	private String time;

	/**
	 * Every key is read with getString, so a record missing any of id, title, body or time throws
	 * JSONException and no object is returned.
	 */
	public static MessageCenterInfors createFromJSON(JSONObject json)
			throws JSONException {
		MessageCenterInfors infors = new MessageCenterInfors();
		infors.id = json.getString("id");
		infors.title = json.getString("title");
		infors.body = json.getString("body");
		infors.time = json.getString("time");
		return infors;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getTime() {
		return time;
	}
}
