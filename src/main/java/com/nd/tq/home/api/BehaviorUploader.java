/*
 * Builds one JSON request from the device fields and a list of behavior records, posts it to the
 * behavior upload URL, and keeps only the HTTP status and the server's error fields in the
 * returned ApiResponse. A single eager instance holds the ApiClient used for every upload.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.im.codec.CryptoUtil;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户行为记录 (uu_action)，请求签名为 mac|服务器时间
 */
public class BehaviorUploader {
	private static final BehaviorUploader instance = new BehaviorUploader();
	private ApiClient client = new ApiClient();

	BehaviorUploader() {
	}

	public static BehaviorUploader getInstance() {
		return instance;
	}

	/**
	 * A null behaviors list sends an empty list array. Each element must be a BehaviorBean; any
	 * other element throws, the catch prints it, and the result comes back without a status code
	 * set by this call.
	 */
	public ApiResponse uploadBehaviors(String cityId, String mac, List behaviors, String serverTime, String brand,
			String subscriberId) {
		ApiResponse result = new ApiResponse();
		try {
			JSONArray list = new JSONArray();
			if (behaviors != null) {
				for (Object o : behaviors) {
					BehaviorBean b = (BehaviorBean) o;
					JSONObject item = new JSONObject();
					item.put("code", b.getCode());
					item.put("content_id", b.getContentId());
					item.put("uid", b.getUid());
					item.put("click_time", b.getClickTime());
					item.put("valid", b.getValid());
					list.put(item);
				}
			}
			JSONObject json = new JSONObject();
			json.put("city", cityId);
			json.put("mac", mac);
			json.put("brand", brand);
			json.put("imsi", subscriberId);
			json.put("timestamp", serverTime);
			json.put("key", CryptoUtil.decrypt(mac + "|" + serverTime, ""));
			json.put("list", list);
			HttpResult response = client.postJson(AppConfig.BEHAVIOR_UPLOAD_URL, json);
			result.setStatusCode(response.getResponse().getStatusLine().getStatusCode());
			JSONObject jsonResult = response.getJson();
			// Error fields are parsed only on HTTP 200 with a JSON body; any other status leaves
			// just the status code.
			if (result.getStatusCode() == HttpStatus.SC_OK && jsonResult != null) {
				result.parseErrorResponse(jsonResult);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
