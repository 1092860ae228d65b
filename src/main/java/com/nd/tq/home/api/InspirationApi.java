/*
 * Wraps the inspiration endpoints. Each public method builds a JSON body, posts it through one
 * shared ApiClient, and turns the reply into the project's own ApiResponse. Every request takes
 * the same path: the HTTP status is recorded first, and only a 200 reply with a JSON body has its
 * "errorcode", "msg" and "data" read into beans such as InspirationBean, Comment or
 * InspirationDesignerBean. The listed network and JSON exceptions are printed and swallowed, so
 * callers learn of failure from the returned response's status and result code rather than from an
 * exception. The detail overloads share fetchInspiration, and praise and cancelPraise share
 * updatePraise.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.Comment;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.InspirationDesignerBean;
import com.nd.tq.home.bean.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspirationApi {
	/**
	 * Every request of this instance goes through this one client, and getInstance hands out a
	 * single instance, so all callers share it.
	 */
	private ApiClient httpClient = new ApiClient();

	/**
	 * Package-private so that callers outside the package reach the object through getInstance,
	 * which returns the instance the holder creates.
	 */
	InspirationApi() {
	}

	/**
	 * Returns the instance held in InspirationApiHolder's static field. The JVM creates it once,
	 * when that holder class is first initialized.
	 */
	public static InspirationApi getInstance() {
		return InspirationApiHolder.INSTANCE;
	}

	/**
	 * 设计师的灵感列表
	 */
	public ApiResponse getDesignerInspirations(InspirationDesignerBean bean, int page, int size) {
		// Fills the passed designer bean in place with the requested page and returns that same
		// bean as the data. The bean's id is sent as "uid".
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();
		try {
			params.put("uid", bean.getId());
			params.put("page", page);
			params.put("size", size);
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.DESIGNER_INSPIRATIONS, params);
			// The status is stored before any parsing, so a caller can tell a non-200 transport
			// result from an error code reported by the server.
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					response.parseErrorResponse(responseJson);
					// The data branches below run only when the code set by parseErrorResponse is
					// 0.
					if (response.getResultCode() == 0) {
						// The server may send "data" as an object holding "totalNum" and a nested
						// "data" array, or as a bare array. For the array form optJSONObject
						// returns null, and control goes to the else branch.
						JSONObject dataObject = responseJson.optJSONObject("data");
						if (dataObject != null) {
							response.setTotalNum(dataObject.optInt("totalNum"));
							JSONArray jsonArray = dataObject.optJSONArray("data");
							if (jsonArray != null) {
								List<InspirationBean> inspirations = new ArrayList<InspirationBean>();
								for (int i = 0; i < jsonArray.length(); i++) {
									// An entry that is not an object comes back as null and is
									// still passed to the constructor.
									JSONObject item = jsonArray.optJSONObject(i);
									InspirationBean inspirationBean = new InspirationBean(item);
									inspirations.add(inspirationBean);
								}
								bean.setInspirations(inspirations);
								// 目前直接设置为有下一页
								bean.setHasMore(true);
								response.setData(bean);
							}
						} else {
							// data 不是对象时按数组解析
							JSONArray dataArray = responseJson.optJSONArray("data");
							if (dataArray != null) {
								List<InspirationBean> inspirations = new ArrayList<InspirationBean>();
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject item = dataArray.optJSONObject(i);
									InspirationBean inspirationBean = new InspirationBean(item);
									inspirations.add(inspirationBean);
								}
								bean.setInspirations(inspirations);
								response.setData(bean);
								bean.setHasMore(false);
							}
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		// Reached after success and after a swallowed exception alike. If the failure came before
		// the status was read, no status code was set.
		return response;
	}

	/**
	 * 获取灵感详情
	 */
	public ApiResponse getInspiration(String guid) {
		// Passes no work guid, so the body carries only "guid" and the parsed topic id is kept.
		return fetchInspiration(guid, null);
	}

	/**
	 * 获取灵感评论
	 */
	public ApiResponse getComments(String guid, int curPage, int pageSize) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			params.put("guid", guid);
			// Paging values of zero or below are left out of the body. For example, getComments(g,
			// 0, 0) posts only {"guid": g}.
			if(curPage > 0){
				params.put("page", curPage);
			}
			if(pageSize > 0){
				params.put("size",pageSize);
			}
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_COMMENTS, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");
					if (jsonObject != null) {
						responseTop.setTotalNum(jsonObject.optInt("count"));
						JSONArray jsonArray = jsonObject.optJSONArray("list");
						if (jsonArray != null) {
							List<Comment> commentList = new ArrayList<Comment>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = jsonArray.optJSONObject(i);
								Comment comment = new Comment(item);
								commentList.add(comment);
							}
							responseTop.setData(commentList);
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * 获取灵感详情
	 */
	public ApiResponse getInspiration(String guid, String workGuid) {
		return fetchInspiration(guid, workGuid);
	}

	/**
	 * 获取灵感详情
	 */
	private ApiResponse fetchInspiration(String guid, String workGuid) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			params.put("guid", guid);
			// TextUtils.isEmpty treats null and "" alike, so both getInspiration overloads send
			// the same body when workGuid is null or empty.
			if (!TextUtils.isEmpty(workGuid)) {
				params.put("work_guid", workGuid);
			}
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_DETAIL, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");
					// The bean is built even when "data" is missing or not an object, so the
					// constructor may receive null. No error-code check guards this step.
					InspirationBean inspirationBean = new InspirationBean(jsonObject);
					if (!TextUtils.isEmpty(workGuid)) {
						// A non-empty work guid passed in replaces whatever topic id was parsed
						// from the reply.
						inspirationBean.setTopicId(workGuid);
					}
					responseTop.setData(inspirationBean);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * 搜索
	 */
	public ApiResponse searchInspirations(String style, String room, int curPage) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			// Each filter is sent only when set. For example, searchInspirations("", "bedroom", 0)
			// posts just {"room": "bedroom"}.
			if (curPage > 0) {
				params.put("page", curPage);
			}
			if (style != null & !"".equals(style)) {
				params.put("style", style);
			}
			if (room != null && !"".equals(room)) {
				params.put("room", room);
			}

			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_SEARCH, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					int errCode = responseJson.optInt("errorcode");
					responseTop.setResultCode(errCode);
					responseTop.setMessage(responseJson.optString("msg"));
					// 只有正确返回才解析数据
					if (errCode == 0) {
						// The result uses the same object shape as the designer list: "totalNum"
						// plus a nested "data" array.
						JSONObject jsonObject = responseJson.optJSONObject("data");
						if (jsonObject != null) {
							responseTop.setTotalNum(jsonObject.optInt("totalNum"));
							JSONArray jsonArray = jsonObject.optJSONArray("data");
							if (jsonArray != null) {
								final List<InspirationBean> list = new ArrayList<InspirationBean>();
								for (int i = 0; i < jsonArray.length(); i++) {
									final JSONObject item = jsonArray.optJSONObject(i);
									final InspirationBean inspirationBean = new InspirationBean(item);
									list.add(inspirationBean);
								}
								responseTop.setData(list);
							}
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * 获取首页信息，返回的 data 为 map：1 主题列表，2 最新列表
	 */
	public ApiResponse getInspirationHome() {
		ApiResponse responseTop = new ApiResponse();
		try {
			// The home request carries no body parameters.
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_HOME, null);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");

					// Each key is added only when its array arrived. If neither did, the map stays
					// empty but is still set as the data, whatever the error code.
					Map<Integer, List<InspirationBean>> map = new HashMap<Integer, List<InspirationBean>>();

					// When "data" is absent, both lookups yield null instead of throwing, and both
					// lists are skipped.
					JSONArray themeArray = jsonObject != null ? jsonObject.optJSONArray("themeList") : null;

					if (themeArray != null) {
						List<InspirationBean> themeList = new ArrayList<InspirationBean>();
						for (int i = 0; i < themeArray.length(); i++) {
							JSONObject item = themeArray.optJSONObject(i);
							// Both home lists use the two-argument constructor with 1, unlike the
							// one-argument form used by the other requests.
							InspirationBean inspirationBean = new InspirationBean(item, 1);
							themeList.add(inspirationBean);

						}
						map.put(1, themeList);
					}
					JSONArray newArray = jsonObject != null ? jsonObject.optJSONArray("newList") : null;
					if (newArray != null) {
						List<InspirationBean> themeList = new ArrayList<InspirationBean>();
						for (int i = 0; i < newArray.length(); i++) {
							JSONObject item = newArray.optJSONObject(i);
							InspirationBean inspirationBean = new InspirationBean(item, 1);
							themeList.add(inspirationBean);
						}
						map.put(2, themeList);
					}

					responseTop.setData(map);
				}

			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * 获取灵感设计师的详情
	 * @return InspirationDesignerBean
	 */
	public ApiResponse getDesigner(String uid) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			params.put("uid", uid);
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.DESIGNER_PROFILE, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");

					// The bean is built even if "data" is null. Its id is then overwritten with
					// the requested uid, so that getDesignerInspirations can later send it back as
					// "uid".
					InspirationDesignerBean designerBean = new InspirationDesignerBean(jsonObject);
					designerBean.setId(uid);
					responseTop.setData(designerBean);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * 发表评论
	 */
	public ApiResponse postComment(String guid, String context) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			// The inspiration guid goes under "indexguid", the same key the praise request uses.
			params.put("indexguid", guid);
			params.put("content", context);
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_POST_COMMENT, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// Only the error code is read here, not the message. The data is the
					// "get_points" value as a string.
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					JSONObject jsonObject = responseJson.optJSONObject("data");
					if (jsonObject != null) {
						responseTop.setData(jsonObject.optString("get_points"));
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/** 取消点赞
	 */
	public ApiResponse cancelPraise(String guid) {
		// Passing -1 makes updatePraise add a "type" field.
		return updatePraise(guid, -1);
	}

	/**
	 * 请求灵感筛选条件
	 */
	public ApiResponse getInspirationFilter2() {
		ApiResponse responseTop = new ApiResponse();
		try {
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_FILTER, null);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					// 获取错误响应码，错误信息
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");
					// Parsing is left to the JsonParser singleton, which receives null when "data"
					// is missing or not an object.
					responseTop.setData(JsonParser.getInstance().getInspirationFilter(jsonObject));
				}

			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;

	}

	/**
	 * 请求点赞
	 */
	public ApiResponse praise(String guid) {
		return updatePraise(guid, 1);
	}

	/**
	 * 更新点赞，status 为 -1 时取消点赞
	 */
	private ApiResponse updatePraise(String guid, int status) {
		JSONObject params = new JSONObject();
		ApiResponse responseTop = new ApiResponse();
		try {
			params.put("indexguid", guid);
			// Only -1 adds "type", so praise's value of 1 posts just "indexguid". A cancel posts
			// {"indexguid": g, "type": -1}.
			if (status == -1) {
				params.put("type", status);
			}
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postJson(AppConfig.INSPIRATION_PRAISE,
					params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.setResultCode(responseJson.optInt("errorcode"));
					responseTop.setMessage(responseJson.optString("msg"));
					JSONObject jsonObject = responseJson.optJSONObject("data");
					if (jsonObject != null) {
						// optString yields an empty string when "get_points" is missing.
						responseTop.setData(jsonObject.optString("get_points"));
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return responseTop;
	}

}
