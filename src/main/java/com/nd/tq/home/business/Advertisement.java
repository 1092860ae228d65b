/*
 * Fetches advertisement lists over HTTP and turns the JSON into AdBean lists, with one
 * request/parse pair for each of two response shapes. Each request sends the response to its
 * parser, writes the raw JSON to JSONUtil's cache path for the URL when parsing gives a list, and
 * then reports the list, or null on a failed request, to the optional OnAdFinishListener.
 */
package com.nd.tq.home.business;

import com.nd.tq.home.bean.AdBean;
import com.nd.tq.home.net.FetchBeanHandler;
import com.nd.tq.home.net.FetchDataHelper;
import com.nd.android.core.logging.Logger;
import com.nd.tq.home.util.net.JSONUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {

	private static String tag = "Advertisement";

	/**
	 *  请求AD广告
	 */
	public static void requestAD(final String url, final OnAdFinishListener listener) {
		FetchDataHelper.request(url, new FetchBeanHandler<List<AdBean>>() {
            @Override
            protected List<AdBean> parseData(JSONObject json) throws JSONException {
            	// The cache file is written only when parsing succeeded, so a malformed response
            	// never goes into the cache.
            	List<AdBean> appItemList = parseJSON(json);
                if (appItemList != null) {
                    try {
                        JSONUtil.jsonObjectToFile(json.toString(), JSONUtil.getCacheHttpPath(url), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return appItemList;
            }

            @Override
            protected void onSuccess(List<AdBean> appItemList) {
                if (listener != null) {
                    listener.onAdFinish(appItemList);
                }
            }

            @Override
            protected void onFailed(int statusCode, Throwable error) {
                if (listener != null) {
                	listener.onAdFinish(null);
                }
            }
        });
	}

	/**
	 *  解析json
	 */
	public static List<AdBean> parseJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		List<AdBean> appItemList = null;
		try {
			JSONArray BannerResult = json.getJSONArray("Result");
			JSONObject object = (JSONObject) BannerResult.get(0);
			JSONArray BannerValue = object.getJSONArray("Value");
			appItemList = new ArrayList<AdBean>();
			for (int i = 0; i < BannerValue.length(); i++) {
				JSONObject appValue = BannerValue.getJSONObject(i);
				AdBean app = new AdBean();
				app.logoUrl = appValue.getString("LogoUrl");
				app.desc = appValue.getString("Desc");
				app.targetUrl = appValue.getString("TargetUrl");
				appItemList.add(app);
			}
		} catch (Exception e) {
			Logger.warn(tag, "json解析失败：" + e.getMessage());
			appItemList = null;
		}

		return appItemList;
	}
	/**
	 *  请求AD广告
	 */
	public static void requestAD(final String url, boolean type, final OnAdFinishListener listener) {
		FetchDataHelper.request(url, new FetchBeanHandler<List<AdBean>>() {
			@Override
			protected List<AdBean> parseData(JSONObject json) throws JSONException {
				List<AdBean> appItemList = parse(json);
				if (appItemList != null) {
					try {
						JSONUtil.jsonObjectToFile(json.toString(), JSONUtil.getCacheHttpPath(url), null);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return appItemList;
			}
			
			@Override
			protected void onSuccess(List<AdBean> appItemList) {
				if (listener != null) {
					listener.onAdFinish(appItemList);
				}
			}
			
			@Override
			protected void onFailed(int statusCode, Throwable error) {
				if (listener != null) {
					listener.onAdFinish(null);
				}
			}
		});
	}
	
	/**
	 *  解析json
	 */
	public static List<AdBean> parse(JSONObject json) {
		if (json == null || json.optInt("Code") != 0) {
			return null;
		}
		List<AdBean> appItemList = null;
		try {
			appItemList = new ArrayList<AdBean>();
			JSONArray BannerValue = json.getJSONArray("Result");
			for (int i = 0; i < BannerValue.length(); i++) {
				JSONObject appValue = BannerValue.getJSONObject(i);
				AdBean app = new AdBean();
				app.logoUrl = appValue.optString("icon");
				app.desc = appValue.optString("title");
				app.targetUrl = appValue.optString("detailUrl");
				appItemList.add(app);
			}
		} catch (Exception e) {
			Logger.warn(tag, "json解析失败：" + e.getMessage());
			appItemList = null;
		}
		
		return appItemList;
	}

	public interface OnAdFinishListener {
		public void onAdFinish(List<AdBean> appItemList);
	}
}
