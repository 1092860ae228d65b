/*
 * Posts favourite add and delete requests and loads paged favourite lists, parsing entries by type
 * into goods beans, SchemeBean or DuitangInfo. Share lists are also gathered in favouriteList,
 * which later pages extend and page 1 resets, and which getFavouriteList returns directly.
 * loadShareInBackground reloads the first share page on a new thread and reports its status
 * through uiHandler, so favouriteList is written from whichever thread runs the load.
 */
package com.nd.tq.home.api;

import android.os.Handler;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏：添加 (getCategoryItems)、删除 (getCategoryItemsByOrder)、收藏列表；方案收藏列表缓存在
 * favouriteList 中，从第 1 页起逐页累加。
 */
public class HomeDataApi2 {
	private static final HomeDataApi2 instance = new HomeDataApi2();
	private ApiClient client = new ApiClient();
	/**
	 * Stays null until the first successful share load; only responses with result code 0 change
	 * it.
	 */
	private List<SchemeBean> favouriteList;
	/**
	 * Read when a background load finishes, so a handler set after the load starts is still used.
	 */
	private Handler uiHandler;

	HomeDataApi2() {
	}

	public static HomeDataApi2 getInstance() {
		return instance;
	}

	public void setUiHandler(Handler handler) {
		uiHandler = handler;
	}

	public List<SchemeBean> getFavouriteList() {
		return favouriteList;
	}

	/**
	 * 添加收藏
	 */
	public ApiResponse getCategoryItems(SchemeCategory category, String guid) {
		return postFavourite(AppConfig.ADD_FAVOURITE_URL, category, guid);
	}

	/**
	 * 删除收藏
	 */
	public ApiResponse getCategoryItemsByOrder(SchemeCategory category, String guid) {
		return postFavourite(AppConfig.DELETE_FAVOURITE_URL, category, guid);
	}

	/**
	 * Sends the category's server type name unchanged, so GOODS goes as "goods" here, unlike in
	 * the list request.
	 */
	private ApiResponse postFavourite(String url, SchemeCategory category, String guid) {
		ApiResponse result = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("type", category.getType());
			json.put("indexid", guid);
			HttpResult response = client.postJson(url, json);
			result.setStatusCode(response.getResponse().getStatusLine().getStatusCode());
			if (result.getStatusCode() == HttpStatus.SC_OK && response.getJson() != null) {
				result.parseErrorResponse(response.getJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 方案收藏列表，结果同时存入 favouriteList (第 1 页时先清空)
	 */
	public ApiResponse getSchemeList(String type, int page, int size) {
		return getFilteredSchemeList(type, page, size, null, -1, -1, -1);
	}

	/**
	 * key 为收藏类别；flag 非空时作为值为 1 的参数 (例如 "home")。灵感收藏的条目为 DuitangInfo
	 */
	public ApiResponse getSchemeListByKey(String key, int page, int size, String flag) {
		ApiResponse result = loadFavourites(key, page, size, flag, -1, -1, -1);
		return result;
	}

	/**
	 * 商品收藏可按分类 cid0-2 筛选 (-1 为不筛选)
	 */
	public ApiResponse getFilteredSchemeList(String type, int page, int size, String userId, int cid0, int cid1, int cid2) {
		return loadFavourites(type, page, size, userId, cid0, cid1, cid2);
	}

	private ApiResponse loadFavourites(String type, int page, int size, String flag, int cid0, int cid1, int cid2) {
		ApiResponse result = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			// The list endpoint names goods favourites "resource"; parseList still receives the
			// caller's type "goods".
			json.put("type", "goods".equals(type) ? "resource" : type);
			// A cid0 of -1 turns filtering off; otherwise all three ids are sent, including a cid1
			// or cid2 of -1.
			if (cid0 != -1) {
				json.put("cid0", cid0);
				json.put("cid1", cid1);
				json.put("cid2", cid2);
			}
			json.put("page", page);
			json.put("num", size);
			// Any non-empty fourth argument becomes a key set to 1, e.g. "home" adds "home": 1;
			// getSchemeList passes null, so nothing is added.
			if (flag != null && !"".equals(flag)) {
				json.put(flag, 1);
			}
			HttpResult response = client.postJson(AppConfig.FAVOURITE_LIST_URL, json);
			result.setStatusCode(response.getResponse().getStatusLine().getStatusCode());
			JSONObject jsonResult = response.getJson();
			if (result.getStatusCode() == HttpStatus.SC_OK && jsonResult != null) {
				result.parseErrorResponse(jsonResult);
				if (result.getResultCode() == 0) {
					JSONArray array = jsonResult.optJSONArray("data");
					if (array == null) {
						array = new JSONArray();
					}
					// When totalNum is absent the page length stands in, e.g. a data array of 3
					// and no totalNum gives 3.
					result.setTotalNum(jsonResult.optInt("totalNum", array.length()));
					result.setData(parseList(type, page, array));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	private List parseList(String type, int page, JSONArray array) throws JSONException {
		if ("goods".equals(type)) {
			return JsonParser.getInstance().getFavouriteGoods(array);
		}
		// Share pages: page 1 with 5 items, then page 2 with 5, leaves 10 in favouriteList, while
		// each call returns only its own 5. A first load that starts at page 2 creates the list
		// without clearing.
		if ("share".equals(type)) {
			if (favouriteList == null) {
				favouriteList = new ArrayList<SchemeBean>();
			} else if (page == 1) {
				favouriteList.clear();
			}
			List<SchemeBean> list = new ArrayList<SchemeBean>();
			for (int i = 0; i < array.length(); i++) {
				list.add(new SchemeBean(array.getJSONObject(i)));
			}
			favouriteList.addAll(list);
			return list;
		}
		// Every other type, such as inspiration, is read as DuitangInfo, with missing fields left
		// at the optString and optLong defaults.
		List<DuitangInfo> list = new ArrayList<DuitangInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			DuitangInfo info = new DuitangInfo();
			info.setAlbid(item.optString("id"));
			info.setIsrc(item.optString("image"));
			info.setMsg(item.optString("name"));
			info.setGuid(item.optString("guid"));
			info.setAddTime(item.optLong("time"));
			info.setIs_3d(item.optInt("is_3d"));
			list.add(info);
		}
		return list;
	}

	/**
	 * 后台重新取方案收藏第 1 页 (5 条)，完成后向 uiHandler 发送消息 12 及状态码
	 */
	public void loadShareInBackground() {
		new Thread() {
			@Override
			public void run() {
				ApiResponse result = getSchemeList("share", 1, 5);
				// With no handler the reload still updates favouriteList, but nothing is reported.
				if (uiHandler != null) {
					ApiResponse.sendMessage(12, result.getStatusCode(), uiHandler);
				}
			}
		}.start();
	}
}
