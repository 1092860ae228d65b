/*
 * Wraps the smart-decoration endpoints: filter types, style options, a paged design list and a
 * single design's details. Each method posts its parameters as JSON, records the HTTP status and
 * passes a 200 body to HttpResult.setAccessInfo. It parses data only when getErrorcode then reads
 * 0. Checked exceptions are caught and printed, so callers always get an HttpResult, and they must
 * check its code, errorcode and payload. The instance and HttpCom client are shared through
 * getInstance.
 */
package com.nd.tq.home.com;

import android.text.TextUtils;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.StyleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartDecorationCom {

	private static class Holder {
		public final static SmartDecorationCom instance = new SmartDecorationCom();
	}

	private HttpCom httpCom = new HttpCom();

	private SmartDecorationCom() {

	}

	public static SmartDecorationCom getInstance() {
		return Holder.instance;
	}

	/**
	 * 获取搜索条件列表
	 * @param searchId 请见常量设置
	 * @return
	 */
	public HttpResult getFilterTypes(int searchId) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			// searchId is sent under the key "type".
			jsonParam.put("type", searchId);
			Response response = httpCom.post("http://home.example/loupan.php?c=mobile&a=getRoomFilters&v=v1", jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) { // 访问成功
				JSONObject json = response.asJSONObject();
				if (null != json) {
					result.setAccessInfo(json);
					// The error code is read back from the result after setAccessInfo has taken
					// the body. data may be null when the key is missing, and it is passed to the
					// parser as is.
					if (result.getErrorcode() == 0) {
						JSONObject data = json.optJSONObject("data");
						List<FilterInfo> filter = JsonParser.getInstance().getSmartDecorationFiltersToInfo(data);
						result.setResuft(filter);
					}
				}
			}
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取风格条件
	 * @return
	 */
	public HttpResult getSimpleStyle() {
		HttpResult result = new HttpResult();
		try {
			// This endpoint takes no parameters, so a null body is posted.
			Response response = httpCom.post("http://home.example/loupan.php?c=mobile&a=getRoomStyleFilters&v=v1", null);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) { // 访问成功
				JSONObject json = response.asJSONObject();
				if (null != json) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						JSONArray data = json.optJSONArray("data");
						// A missing data array leaves the result without a payload. optJSONObject
						// yields null for non-object entries, and those nulls still reach
						// StyleBean.fromJson.
						if (data != null) {
							List<StyleBean> list = new ArrayList<StyleBean>();
							for (int i = 0; i < data.length(); i++) {
								JSONObject item = data.optJSONObject(i);
								StyleBean bean = new StyleBean();
								bean.fromJson(item);
								list.add(bean);
							}
							result.setResuft(list);
							return result;
						}
					}
				}
			}
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}

	public HttpResult getSmartDecorationList(int searchName, String style, int room, int parlour, int toilet, String types, int minAare,
			int maxArare, int sortType, String sort, int page) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			// When style is null, org.json's put with a null value removes the key, so no style
			// filter is sent.
			jsonParam.put("style", style);
			// type 1 filters by room
			if (searchName == 1 && !TextUtils.isEmpty(types)) {
				jsonParam.put("room", types);
			}
			// type 0 filters by layout
			if (searchName == 0) {
				// -1 marks an integer filter as unset. For example, room 2, parlour -1 and toilet
				// 1 send only huxing_room and huxing_toilet.
				if (room > -1) {
					jsonParam.put("huxing_room", room);
				}
				if (parlour > -1) {
					jsonParam.put("huxing_parlour", parlour);
				}
				if (toilet > -1) {
					jsonParam.put("huxing_toilet", toilet);
				}
			}
			if (page > 0) {
				jsonParam.put("page", page);
			}
			jsonParam.put("type", searchName);
			if (minAare > -1) {
				jsonParam.put("area_min", minAare);
			}
			if (maxArare > -1) {
				jsonParam.put("area_max", maxArare);
			}
			if (sortType > -1) {
				jsonParam.put("order_type", sortType);
			}
			if (!TextUtils.isEmpty(sort)) {
				jsonParam.put("sort", sort);
			}
			
			Response response = httpCom.post("http://home.example/loupan.php?c=mobile&a=getRoomList&v=v1", jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) { // 访问成功
				JSONObject json = response.asJSONObject();
				if (null != json) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							// totalNum defaults to 0 when absent. It is set before the list is
							// read, so the count survives even if "list" is missing.
							int count = data.optInt("totalNum");
							result.setCount(count);
							JSONArray list = data.optJSONArray("list");
							if (list != null) {
								List<InspirationBean> l = new ArrayList<InspirationBean>();
								for (int i = 0; i < list.length(); i++) {
									JSONObject item = list.optJSONObject(i);
									InspirationBean bean = new InspirationBean();
									// Each entry is filled through toSmartDecorationBean, while
									// the detail call below uses the InspirationBean constructor
									// instead.
									bean.toSmartDecorationBean(item);
									l.add(bean);
								}
								result.setResuft(l);
								return result;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String[] pics = { "http://p0.img.example/upload/softshare/3/fe/3fe199ccda73e4d71e0447b0fd3c88c7s.jpg",
			"http://p9.img.example/upload/softshare/7/b4/7b435f09650731531feae270f2163e39s.jpg",
			"http://p5.img.example/upload/softshare/6/bf/6bfd4928c277ac6c361a901b1a2dbf90s.jpg",
			"http://p1.img.example/upload/softshare/4/24/42494fa377132927149346075fcb339ds.jpg", };

	public HttpResult getSmartDecorationInfo(int searchName, String guid) {
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			// Details are looked up by guid together with the same type value that selected the
			// list.
			jsonParam.put("guid", guid);
			jsonParam.put("type", searchName);
			Response response = httpCom.post("http://home.example/loupan.php?c=mobile&a=getRoomInfo&v=v1", jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) { // 访问成功
				JSONObject json = response.asJSONObject();
				if (null != json) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							InspirationBean bean = new InspirationBean(data);
							result.setResuft(bean);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}

}
