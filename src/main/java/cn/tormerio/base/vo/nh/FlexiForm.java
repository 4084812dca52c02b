package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One form of a Flexi-Form tab; only CacheManager's loader (never called in this app) makes them.
 */
public class FlexiForm {

	/** One form per array element; a null array gives null. */
	public static ArrayList<FlexiForm> createFromJSON(JSONArray jArray)
			throws JSONException {
		if (jArray == null) {
			return null;
		}
		ArrayList<FlexiForm> forms = new ArrayList<FlexiForm>();
		for (int i = 0; i < jArray.length(); i++) {
			forms.add(new FlexiForm());
		}
		return forms;
	}
}
