/*
 * Fetches the home configuration and copies its string fields into the shared
 * AppState.shareContent. getInstance hands out the one instance held by ConfigServiceHolder.
 * loadHomeConfig posts with no body, requires HTTP 200, a JSON body, result code 0 and a data
 * object, then stores each field.
 */
package com.nd.tq.home.api;

import org.json.JSONObject;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.config.AppState;

public class ConfigService {

	private ApiClient httpClient = new ApiClient();

	public static ConfigService getInstance() {
		return ConfigServiceHolder.instance;
	}

	ConfigService() {
	}

	/**
	 * Returns true only when every check passes and a data object exists. Any other path,
	 * including the three caught API exceptions, falls through to false without touching
	 * shareContent.
	 */
	public boolean loadHomeConfig() {
		boolean isSuccess = true;
		try {
			String url = AppConfig.homeConfigUrl;
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,
					null);
			if (rsp.getResponse().getStatusLine().getStatusCode() == 200) {
				JSONObject jsonObject = rsp.getJson();

				if (jsonObject != null) {
					ApiResponse response = new ApiResponse();
					response.setData(jsonObject);
					response.parseErrorResponse(jsonObject);
					if (response.getResultCode() == 0) {

						JSONObject dataJson = jsonObject.optJSONObject("data");
						if (dataJson != null) {
							// optString yields an empty string for a missing key, so an absent
							// field replaces the cached value with an empty string.
							String jiaju99 = dataJson.optString("99jiaju_soft"); 
							String scheme = dataJson.optString("share");
							String huxing = dataJson.optString("huxing");
							
							String linggan = dataJson.optString("linggan");
							String good = dataJson.optString("good");
							
							String marker = dataJson.optString("marker");
							
							//缓存配置文件内容
							AppState.shareContent.setGoods(good);
							AppState.shareContent.setHuxing(huxing);
							AppState.shareContent.setInspiration(linggan);
							
							AppState.shareContent.setJiaju99(jiaju99);
							AppState.shareContent.setScheme(scheme);
							
							// isSuccess is never changed from true, so this records success on
							// every path that reaches it.
							AppState.shareContent.setRequestSuccess(isSuccess);
							
							AppState.shareContent.setMarker(marker);
							return isSuccess;
						}
					}
				}
			}

		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (com.nd.android.net.http.ApiException e) {
			e.printStackTrace();
		}
		return false;
	}
}
