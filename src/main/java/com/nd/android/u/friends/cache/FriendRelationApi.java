package com.nd.android.u.friends.cache;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRelationApi
{
	/**
	 * 判断两个用户是否是好友
	 * 
	 * @param uid 用户uid
	 * @param friendUid 好友uid
	 * 
	 * @return 始终返回 true
	 * 
	 */
	public static boolean isFriend(long uid, long friendUid) throws ApiException
	{
		String url = AppConfig.getBaseUrl() + "friend/isfriend" + "/" + uid + "/"
				+ friendUid;

		apiClient.get(url);
		return true;
	}

	/**
	 * 用户接受或拒绝好友请求
	 * 
	 * @param uid 用户uid
	 * @param friendUid 请求好友uid
	 * @param result 结果
	 * 
	 * @return 始终返回 true
	 * 
	 */
	public static boolean confirmFriend(long uid, long friendUid, int result)
			throws JSONException, ApiException
	{

		JSONObject obj = new JSONObject();
		obj.put("result", result);
		String url = AppConfig.getBaseUrl() + "friend/confirm" + "/"
				+ uid + "/" + friendUid;

		apiClient.putJson(url, obj);
		return true;
	}

	protected static ApiClient apiClient=new ApiClient();

}
