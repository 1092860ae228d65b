package com.nd.tq.home.im.friend;

import com.nd.android.net.http.ApiException;
import com.nd.android.u.friends.cache.AvatarApi;

import org.json.JSONObject;

/**
 * This is a thin wrapper over AvatarApi, and ApiException propagates to the caller.
 * fetchImageComment is static, while the other method needs an instance.
 */
public class ImageCommentApi {

	private final String moduleName = "ImageCom";
	
	/**
	 * 取用户头像及描述接口
	 * @param uid 用户ID
	 * @param timestamp 时间戳
	 */
	public static String fetchImageComment(long uid, String timestamp) throws ApiException {
		
		return AvatarApi.getAvatar(uid, timestamp);
		
	}
	
	/**
	 * @param uid 用户ID
	 * @param datetimestr 时间戳
	 * @param comment 头像描述
	 */
	public JSONObject fetchImageCommentWithDesc(long uid, String datetimestr, String comment)
			throws ApiException
	{
		return AvatarApi.getRealAvatarCode(uid, datetimestr, comment);
	}
}
