package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 * typeCode: 0 String, 1 int, 2 boolean, 3 float, 4 long.
 */
public final class SharedPreferencesHelper {

	public static Object getValue(Context context, String fileName, String key, Object defaultValue, int typeCode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		switch (typeCode) {
			case 1:
				return sp.getInt(key, (Integer) defaultValue);
			case 2:
				return sp.getBoolean(key, (Boolean) defaultValue);
			case 3:
				return sp.getFloat(key, (Float) defaultValue);
			case 4:
				return sp.getLong(key, (Long) defaultValue);
			default:
				return sp.getString(key, (String) defaultValue);
		}
	}

	public static void putValue(Context context, String fileName, String key, Object value, int typeCode) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		switch (typeCode) {
			case 1:
				editor.putInt(key, (Integer) value);
				break;
			case 2:
				editor.putBoolean(key, (Boolean) value);
				break;
			case 3:
				editor.putFloat(key, (Float) value);
				break;
			case 4:
				editor.putLong(key, (Long) value);
				break;
			default:
				editor.putString(key, (String) value);
				break;
		}
		editor.commit();
	}
}
