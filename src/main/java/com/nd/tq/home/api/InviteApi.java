/*
 * Sends invitation requests: checking an invite id, validating a device for an invite, and
 * submitting an invite pair, each with a "key" field derived through CryptoUtil. validateInvite
 * also gathers device details through NetworkUtils and a root check. Both validateInvite and
 * submitInvite fetch the server time from UserApi before building the body. Any failure, checked
 * or not, is rethrown unchanged through rethrow rather than wrapped or logged.
 */
package com.nd.tq.home.api;

import android.content.Context;

import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.im.codec.CryptoUtil;
import com.nd.tq.home.util.NetworkUtils;

import java.io.File;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class InviteApi {
	/**
	 * Returns the raw HTTP status of the check request, and no reply body is read.
	 */
	public int checkInvite(String id, Context context) {
		JSONObject params = null;
		ApiClient httpClient = null;
		try {
			params = new JSONObject();
			params.put("invited", id);
			params.put("key", CryptoUtil.decrypt(id, ""));

			httpClient = new ApiClient();
			return httpClient.postJson("http://data.home.example/index.php?c=invite&a=check", params).getResponse()
					.getStatusLine().getStatusCode();

		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/** 
	* 判断设备是否root 
	* @return if the device is root 
	*/
	public static boolean isDeviceRooted() {
		// Root detection consists only of whether this one file exists.
		return new File("/system/bin/su").exists();
	}
	
	
	public int validateInvite(String invited, String channel, Context context) {
		JSONObject params = null;
		ApiClient httpClient = null;
		try {
			params = new JSONObject();
			params.put("invited", invited);
			params.put("imei", NetworkUtils.getImei(context));
			params.put("platform", "android");
			params.put("device", NetworkUtils.getDevice());
			params.put("firmware", NetworkUtils.getFirmware());
			// The "language" field actually carries the locale's country code, such as "CN" for
			// zh_CN.
			params.put("language", context.getResources().getConfiguration().locale.getCountry());
			params.put("channel", channel);
			params.put("root", isDeviceRooted() ? "1" : "0");
			params.put("software", NetworkUtils.getSoftwareVersion(context));

			// The server time is fetched first because the key combines the invited id and this
			// time, joined with "|".
			String serverTime = UserApi.getInstance().getServerTime();
			params.put("timestamp", serverTime);
			params.put("key", CryptoUtil.decrypt(invited + "|" + serverTime, ""));

			httpClient = new ApiClient();

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(
					"http://data.home.example/index.php?c=invite&a=valid", params);

			int status = response.getResponse().getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				JSONObject jsonObject = response.getJson();
				if (jsonObject != null) {
					// Returns the server's errorcode only for a 200 reply with a JSON body. Any
					// other outcome falls through to -1.
					return jsonObject.optInt("errorcode");
				}
			}

		} catch (Throwable ex) {
			throw rethrow(ex);
		}
		return -1;
	}

	public int submitInvite(String invite, String invited, String imei, Context context) {
		JSONObject params = null;
		ApiClient httpClient = null;
		try {
			params = new JSONObject();
			params.put("invite", invite);
			params.put("invited", invited);
			params.put("imei", imei);

			String serverTime = UserApi.getInstance().getServerTime();
			params.put("timestamp", serverTime);
			// Here the key combines invite and invited, while the timestamp is sent as its own
			// field.
			params.put("key", CryptoUtil.decrypt(invite + "|" + invited, ""));

			httpClient = new ApiClient();

			return httpClient.postJson("http://data.home.example/index.php?c=invite&a=index", params).getResponse()
					.getStatusLine().getStatusCode();

		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
