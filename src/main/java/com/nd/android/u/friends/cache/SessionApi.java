/*
 * Wraps three session calls as static methods over one shared ApiClient, and each returns the
 * reply's JSON object as received. queryUserSession and fetchUserSession post the same body, a uid
 * field, to the same USER_SESSION_PATH, so the server sees identical requests. checkSession
 * instead sends a GET with the session list in the query.
 */
package com.nd.android.u.friends.cache;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ApiResponse;
import com.nd.android.net.http.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionApi
{
	/**
	 * 获取服务端当前session
	 * 
	 * @param uid 用户uid
	 * @return session
	 * 
	 */
	public static JSONObject queryUserSession(long uid) throws ApiException
	{
		String url = AppConfig.USER_SESSION_PATH;
		JSONObject obj = new JSONObject();
		// If put fails, the request still goes out with an empty object.
		try
		{
			obj.put("uid", uid);
		}
		catch (JSONException e)
		{
		}
		ApiResponse response = apiClient.postJson(url, obj);
		JSONObject jsonObj = response.getJson();
		return jsonObj;
	}

	/**
	 * 检查session是否有效
	 * 
	 * @param session session，用逗号隔开
	 * 
	 * @return 有效session，用逗号隔开
	 * 
	 */
	public static JSONObject checkSession(String session) throws ApiException
	{
		// The comma-separated session list is appended to the query string as given.
		String url = AppConfig.getBaseUrl() + "checksession" + "?sid=" + session;
		ApiResponse response = apiClient.get(url);
		JSONObject jsonObj = response.getJson();
		return jsonObj;
	}

	/**
	 * 获取新session
	 * 
	 * @param uid
	 * @return session
	 * 
	 */
	public static JSONObject fetchUserSession(long uid) throws ApiException
	{
		String url = AppConfig.USER_SESSION_PATH;
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("uid", uid);
		}
		catch (JSONException e)
		{
		}
		ApiResponse response = apiClient.postJson(url, obj);
		JSONObject jsonObj = response.getJson(); 
		return jsonObj;
	}

	protected static ApiClient apiClient = new ApiClient();
}
