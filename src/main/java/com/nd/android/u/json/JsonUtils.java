/*
 * Reads and writes JSONObject fields without failing on missing data. The getters return a default
 * of "", 0, 0L or null when the object is null or the key is absent. A JSONException is printed
 * rather than thrown.
 */
package com.nd.android.u.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String getString(JSONObject jsonObject, String attrName) {
		String retValue = "";
		if (jsonObject == null) {
			return retValue;
		}
		if (jsonObject.has(attrName)) {
			try{
			retValue = jsonObject.getString(attrName);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return retValue;
	}
	
	public static void putString(JSONObject jsonObject,
			String attrName, String attrValue) throws JSONException {
		if (null == jsonObject)
			return;
		// Null or empty values are skipped, so the key is left out instead of being stored as an
		// empty string.
		if (attrValue == null || "".equals(attrValue))
			return;
		jsonObject.put(attrName, attrValue);
	}
	public static int getInt(JSONObject jsonObject,String attrName){
		int retValue = 0;
		if(jsonObject==null)
			return retValue;
		try{
		if (!jsonObject.has(attrName))
		      return retValue;
			// The value is read as text first so it can be screened: "12" yields 12, while "1.5"
			// or "abc" yields 0.
			String str = jsonObject.getString(attrName);
			if (str == null || str.equals(""))
		      return retValue;
			// This check avoids a JSONException for text such as "abc" or "-".
			if (!NumericUtils.isNumeric(str))
				return retValue;
			retValue = jsonObject.getInt(attrName);
		}catch (JSONException e) {
		e.printStackTrace();
	}
	return retValue;
	}
	
	
	public static long getLong(JSONObject jsonObject,String attrName){
		long retValue = 0L;
		if(jsonObject==null)
			return retValue;
		try{
		if (!jsonObject.has(attrName))
		      return retValue;
			String str = jsonObject.getString(attrName);
			if (str == null || str.equals(""))
		      return retValue;
			if (!NumericUtils.isNumeric(str))
				return retValue;
			retValue = jsonObject.getLong(attrName);
		}catch (JSONException e) {
		e.printStackTrace();
	}
	return retValue;
	}
	
	public static JSONObject getJSONObject(JSONObject jsonObject,
			String attrName){
		JSONObject retValue = null;
		if(jsonObject==null)
			return retValue;
		try{
		if (!jsonObject.has(attrName))
		      return retValue;
			// If the key holds something other than an object, the exception is caught and null is
			// returned.
			retValue = jsonObject.getJSONObject(attrName);
		}catch (JSONException e) {
		e.printStackTrace();
	}
	return retValue;
	}
}
