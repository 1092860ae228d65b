/*
 * Calls the cloud render album endpoints for a scheme: one call fetches renders into the given
 * SchemeBean, and two others post guid, uid and url to set a cover or delete an image. All three
 * go through post, which records the HTTP status and error fields on the caller's ApiResponse and
 * hands back the JSON body only on HTTP 200.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方案的云渲染相册：取相册、设为封面、删除图片
 */
public class SchemeApi {
	private static final SchemeApi instance = new SchemeApi();
	private ApiClient client = new ApiClient();

	SchemeApi() {
	}

	public static SchemeApi getInstance() {
		return instance;
	}

	/**
	 * 取方案的云渲染图，填入 scheme 后作为结果数据返回
	 */
	public ApiResponse fetchCloudRenders(SchemeBean scheme) {
		ApiResponse result = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("guid", scheme.getGuid());
			JSONObject jsonResult = post(AppConfig.CLOUD_ALBUM_URL, json, result);
			// A null body means a non-200 status, no JSON or an ApiException; the scheme is then
			// left unchanged.
			if (jsonResult != null && result.getResultCode() == 0) {
				List<CloudRenderBean> renders = new ArrayList<CloudRenderBean>();
				JSONArray array = jsonResult.optJSONArray("data");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					CloudRenderBean bean = new CloudRenderBean();
					bean.setAlbum(item.optString("url"));
					bean.setCoordinates(item.optString("position"));
					bean.setAddTime(item.optLong("addtime"));
					// Only an is_cover of 1 marks a cover; a missing field or any other number
					// reads as not a cover.
					bean.setCover(item.optInt("is_cover") == 1);
					renders.add(bean);
				}
				// The scheme is changed in place and also returned as data; a missing data array
				// sets an empty render list with totalNum 0.
				scheme.setCloudRender(renders);
				result.setTotalNum(renders.size());
				result.setData(scheme);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设为方案封面
	 */
	public ApiResponse submitRenderPicture(String guid, String uid, String url) {
		return postPicture(AppConfig.CLOUD_SET_COVER_URL, guid, uid, url);
	}

	/**
	 * 从相册删除
	 */
	public ApiResponse submitPicture(String guid, String uid, String url) {
		return postPicture(AppConfig.CLOUD_DELETE_URL, guid, uid, url);
	}

	private ApiResponse postPicture(String action, String guid, String uid, String url) {
		ApiResponse result = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("guid", guid);
			json.put("uid", uid);
			json.put("url", url);
			// The returned body is ignored; callers judge success from the status and result codes
			// in result.
			post(action, json, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private JSONObject post(String url, JSONObject json, ApiResponse result) {
		try {
			HttpResult response = client.postJson(url, json);
			result.setStatusCode(response.getResponse().getStatusLine().getStatusCode());
			JSONObject jsonResult = response.getJson();
			if (result.getStatusCode() == HttpStatus.SC_OK && jsonResult != null) {
				result.parseErrorResponse(jsonResult);
				return jsonResult;
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}
}
