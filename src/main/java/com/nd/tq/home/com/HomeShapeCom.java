/*
 * Fetches city lists, filter options, a paged search list and single-record details of
 * HomeShapeBean data from the loupan.php mobile API. Each public method posts an optional JSON
 * parameter object through one shared HttpCom and packs the results into a fresh HttpResult: the
 * HTTP status, the server's error info and the parsed beans. The payload is parsed only when the
 * status is 200, the body is JSON, and the result's error code reads 0 after setAccessInfo has
 * received that body. Caught HTTP and JSON exceptions are printed rather than thrown, so the
 * caller gets back whatever the result held at that point.
 */
package com.nd.tq.home.com;

import android.text.TextUtils;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeShapeCom {
	private HttpCom httpCom = new HttpCom();
	private HomeShapeCom() {};
	public static HomeShapeCom getInstance() {
		return Holder.instance;
	}

	/**
	 * This is the initialization-on-demand holder idiom. The instance is created when Holder is
	 * first loaded, which happens on the first getInstance call. The JVM's class-initialization
	 * locking means it is created only once, even when calls run concurrently.
	 */
	private static class Holder {
		public static final HomeShapeCom instance = new HomeShapeCom();
	}

	/**
	 * 获取城市列表
	 * 
	 */
	public HttpResult getCitys() {
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getLoupanCity&v=v1";
		HttpResult result = new HttpResult();
		try {
			// No request parameters are sent. Only the three HTTP exception types are caught, so
			// anything else thrown here reaches the caller.
			Response re = httpCom.post(mURL, null);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					result.setAccessInfo(json);
					// The payload is gated on the error code read back after setAccessInfo has
					// taken the JSON. A non-zero code leaves the result with status and error info
					// but no payload.
					if (result.getErrorcode() == 0) {
						JSONArray array = json.optJSONArray("data");
						if (array != null) {
							List<CityBean> citys = new ArrayList<CityBean>();
							// One CityBean is made per array entry, in server order. An empty data
							// array yields an empty list, not a missing payload.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jobj = array.optJSONObject(i);
								CityBean cb = new CityBean();
								cb.formJson(jobj);
								citys.add(cb);
							}
							result.setResuft(citys);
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

	public HttpResult getFilters() {
		HttpResult result = new HttpResult();
		try {
			Response re = httpCom.post("http://home-api.example/loupan.php?c=mobile&a=getHuxingFiltes&v=v1", null);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						JSONObject data = json.optJSONObject("data");
						// data is handed to JsonParser without a null check, and whatever it
						// returns is stored as the payload.
						HomeShapeBean shape = JsonParser.getInstance().getHomeShapeFilters(data);
						result.setResuft(shape);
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
	
	/**
	 * 
	 * @param searchMode 检索条件  0：默认查询  1：模糊查询
	 * @param area 面积     0：默认查询
	 * @param room 几房	       0：默认查询
	 * @param parlour 几厅     0：默认查询
	 * @param toilet 几卫	0：默认查询
	 * @param page 页码	       0：默认查询
	 * @param keyword 关键字 空字符串：默认查询
	 * @param areacode 城市区号	空字符串：默认查询
	 */
	public HttpResult getHomeShapeList(int searchMode, float area, int room,
			int parlour, int toilet, int page, String keyword, String areacode) {
		HttpResult result = new HttpResult();
		
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getHuxingList&v=v1";
		JSONObject jsonParam = new JSONObject();
		try {
			// Each filter is added only when it is set: searchMode 1 adds search=vague, positive
			// numbers and non-empty strings add their own key, and everything else is left out so
			// the server applies its default. For example, searchMode 1, room 3, page 2 and an
			// empty keyword give {search: vague, room: 3, p: 2}.
			if (searchMode == 1) {
				jsonParam.put("search", "vague");
			}
			if (area > 0) {
				// JSONObject.put rejects infinite doubles with a JSONException, so an infinite
				// area aborts before the request is sent. NaN never gets here because NaN > 0 is
				// false.
				jsonParam.put("area", area);
			}
			if (room > 0) {
				jsonParam.put("room", room);
			}
			if (parlour > 0) {
				jsonParam.put("parlour", parlour);
			}
			if (toilet > 0) {
				jsonParam.put("toilet", toilet);
			}
			if (page > 0) {
				jsonParam.put("p", page);
			}
			if (!TextUtils.isEmpty(keyword)) {
				jsonParam.put("keywords", keyword);
			}
			if (!TextUtils.isEmpty(areacode)) {
				jsonParam.put("areacode", areacode);
			}
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						// The list is created before data is checked, so a successful response
						// always carries a list, which is empty when data or list is missing.
						List<HomeShapeBean> citys = new ArrayList<HomeShapeBean>();
						JSONObject data =  json.optJSONObject("data");
						if (data != null) {
							// totalNum is the server's total across all pages. It is read with
							// optInt, so a missing value counts as 0.
							int numCount = data.optInt("totalNum");
							result.setCount(numCount);
							JSONArray array = data.optJSONArray("list");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jobj = array.optJSONObject(i);
									HomeShapeBean hb = new HomeShapeBean();
									hb.fromListJson(jobj);
									citys.add(hb);
								}
							}
						}
						result.setResuft(citys);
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
	
	/**
	 * 获取户型详情
	 * 
	 */
	public HttpResult getHomeShapeInfo(String guid) {
		HttpResult result = new HttpResult();
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getHuxingInfo&v=v1";
		JSONObject jsonParam = new JSONObject();
		try {
			// Android's JSONObject.put removes the key when the value is null, so a null guid
			// sends a request with no guid at all.
			jsonParam.put("guid", guid);
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						JSONObject data = json.optJSONObject("data");
						// Only a present data object becomes a HomeShapeBean; otherwise no payload
						// is set.
						if (data != null) {
							HomeShapeBean homeShapeBean = new HomeShapeBean();
							homeShapeBean.fromInfoJson(data);
							result.setResuft(homeShapeBean);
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
