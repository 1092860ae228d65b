/*
 * Builds avatar request URLs from the base URL, a user id and a size, sends them as GETs through
 * one shared static ApiClient, and returns either a string from the JSON reply or the whole reply.
 */
package com.nd.android.u.friends.cache;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ApiResponse;
import com.nd.android.net.http.AppConfig;
import com.nd.android.u.json.JsonUtils;

import org.json.JSONObject;

public class AvatarApi {
	
	/**
	 * 获取头像真实路径
	 * 
	 * @param uid
	 * @param size 头像大小
	 * @return 头像路径
	 * 
	 */
	public static String getAvatar(long uid, String size) throws ApiException {
		// A null or empty size falls back to "middle", so a call with uid 42 and no size requests
		// avatar/42?size=middle.
		if(size==null || size.equals("")) {
			 size = "middle";
		}
		String sUrl = AppConfig.getBaseUrl()+"avatar"+"/"+uid+"?size="+size;
		
		ApiResponse apiResponse = apiClient.get(sUrl);
		JSONObject jsonObj = apiResponse.getJson();
		
		return JsonUtils.getString(jsonObj, "");
	}
	
	/**
	 * 获取头像相关信息
	 * 
	 * @param uid
	 * @param size 头像大小
	 * @param checkCode 校验值
	 * @return 头像路径
	 * 
	 */
	public static JSONObject getRealAvatarCode(long uid, String size, String checkCode) throws ApiException {
		if(size==null || size.equals("")) {
			 size = "middle";
		}
		String sUrl = AppConfig.getBaseUrl()+"avatar/getrealcode"+"/"+uid+"?size="+size;
		// After the default above, size is never empty here, so checkcode is appended exactly when
		// checkCode is non-null.
		if(!"".equals(size) && checkCode!=null) {
			sUrl += "&checkcode=" + checkCode;
		}
		ApiResponse apiResponse = apiClient.get(sUrl);
		return apiResponse.getJson();
	}
	
	protected static ApiClient apiClient=new ApiClient();
}
