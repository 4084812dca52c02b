package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One form of a Flexi-Form tab; CacheManager's loader makes them when FlexiFormFetchThread looks
 * for a tab's cached forms at the start.
 */
public class FlexiForm {

	/** One form per array element; a null array gives null. */
	public static ArrayList<FlexiForm> createFromJSON(JSONArray jArray)
			throws JSONException {
		if (jArray == null) {
			return null;
		}
		ArrayList<FlexiForm> forms = new ArrayList<FlexiForm>();
		// Elements are counted, not read. An empty array gives an empty list, not null.
		for (int i = 0; i < jArray.length(); i++) {
			forms.add(new FlexiForm());
		}
		return forms;
	}
}
