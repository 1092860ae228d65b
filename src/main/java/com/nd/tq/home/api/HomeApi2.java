/*
 * Wraps the house server calls: search, upload, detail lookup, city list and status query, all
 * through the shared instance from getInstance. Every method builds a JSON body, posts it with one
 * ApiClient and records the HTTP status in a fresh ApiResponse. Only an HTTP 200 reply with a JSON
 * body reaches parseErrorResponse to fill the result code and message. Payloads become
 * HomeShapeBean or CityBean objects only for accepted result codes. Caught network and JSON
 * exceptions are printed and the partly filled ApiResponse is still returned, so callers must
 * check the status and result codes.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.util.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className HomeApi2
 * @description 房源相关Api
 */
public class HomeApi2 {

	/**
	 * One client per HomeApi2; with a package-private constructor and the holder making one
	 * instance, all callers share it.
	 */
	private ApiClient httpClient = new ApiClient();

	HomeApi2() {}

	public static HomeApi2 getInstance(){ return HomeApiHolder2.instance; }

	/**
	 * @Description 房源检索
	 * @param searchType 搜索方式，为1时附加 search=vague 参数
	 * @param area
	 * @param room
	 * @param parlour
	 * @param toilet
	 * @param page
	 * @param keywords
	 * @param areaCode
	 * @return ApiResponse
	 */
	public ApiResponse searchHouses(int searchType, float area, int room, int parlour, int toilet, int page, String keywords, String areaCode) {
		ApiResponse result = new ApiResponse();
		JSONObject objSend  = new JSONObject();
		try {
			// A searchType of 1 adds search=vague; any other value sends no search mode.
			if (searchType == 1) {
				objSend.put("search","vague");
			}
			// Negative values mean no filter, so the key is left out, while zero is still sent;
			// for example area -1, room 2, page 0 and empty keywords send only room=2.
			if (area >= 0) 	objSend.put("area", area);//面积查询数
			if (room >= 0 ) objSend.put("room", room);//卧室套房数
			if (parlour >= 0) objSend.put("parlour", parlour);//客厅套房数
			if (toilet >= 0) objSend.put("toilet", toilet);//卫生间套房数
			// Page is sent only when positive, unlike the filters above where 0 is a valid value.
			if (page > 0) objSend.put("p", page);//第几页
			if (!TextUtils.isEmpty(keywords))	objSend.put("keywords", keywords);//查询关键字
			if (!TextUtils.isEmpty(areaCode))  objSend.put("areacode", areaCode);//区域编号
			HttpResult response = httpClient.postJson(AppConfig.HOUSE_SEARCH_URL, objSend);
			// The status is recorded before the body check, so a non-200 reply still reports it.
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(status_code);
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				if (obj != null) {
					// Fills resultCode and message; an errorcode of 10001 also opens the
					// safe-center screen.
					result.parseErrorResponse(obj);
					// Results are read for code 0 and for 50001; any other code leaves data null
					// and totalNum 0.
					if (result.getResultCode() == 0 || result.getResultCode() == 50001) {
						JSONObject data = obj.optJSONObject("data");
						if(data != null){
							result.setTotalNum(data.optInt("totalNum"));
							JSONArray array = data.optJSONArray("list");
							if (array != null) {
								List<HomeShapeBean> list = new ArrayList<HomeShapeBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject tempobj = array.optJSONObject(i);
									HomeShapeBean tempItem = new HomeShapeBean();
									tempItem.fromListJson(tempobj);
									list.add(tempItem);
								}
								// Data is set only when list exists, so an empty array gives an
								// empty list while a missing one leaves data null.
								result.setData(list);
							}
						}	
					}
				}
			}
		} catch (JSONException e) {
			// Each caught failure only prints, and the result keeps whatever fields were set
			// before the throw.
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上传房源
	 * @param b		房源
	 * @return		http应答
	 */
	public ApiResponse uploadHouse(HomeShapeBean b) {
		ApiResponse result = new ApiResponse();
		JSONObject objSend = new JSONObject();
		try {
			// The current user supplies the userid, which is sent as a string.
			User user = GlobalVariable.getInstance().getCurrentUser();
			String room = "";
			// The image file named by getImage is read whole into a string and sent as pic.
			objSend.put("pic", FileUtils.readFileAsString(b.getImage()));
			objSend.put("userid", ""+user.getUid());
			objSend.put("community", b.getLoupan());
			objSend.put("district", b.getCityName());
            // The room text chains three parts, where 10 gives the upper-bound label, -1 gives the
            // all label and other values are written as the number; for room 3, parlour 10 and
            // toilet -1 it becomes 3室大于3厅全部卫.
            String _room = room;
            if (b.getRoom() == 10) {
                _room += "大于5室";
            }else if (b.getRoom() == -1) {
                _room += "全部室";
            }else {
                _room += b.getRoom() + "室";
            }
            String _parlour = _room;
            if (b.getParlour() == 10) {
                _parlour += "大于3厅";
            }else if (b.getParlour() == -1) {
                _parlour += "全部厅";
            }else {
                _parlour += b.getParlour() + "厅";
            }
            String _toilet = _parlour;
            if (b.getToilet() == 10) {
                _toilet += "大于3卫";
            }else if (b.getToilet() == -1) {
                _toilet += "全部卫";
            }else {
                _toilet += b.getToilet() + "卫";
            }
            objSend.put("room", _toilet);
			// Area is sent as a string here, while searchHouses sends it as a number.
			objSend.put("area", ""+b.getArea());
			HttpResult response = httpClient.postJson("http://forum.example/seekhuxing/115/754/55b751b444c2e7813", objSend);
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(status_code);
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				if (obj != null) {
					// Only the result code and message are read; no payload is stored.
					result.parseErrorResponse(obj);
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
		return result;
	}

	/**
	 * @Description 获取房源详情
	 * @param guid
	 * @return ApiResponse
	 */
	public ApiResponse getHouseDetail(String guid) {
		ApiResponse result = new ApiResponse();
		JSONObject objSend  = new JSONObject();
		try {
			objSend.put("guid", guid);
			HttpResult response = httpClient.postJson(AppConfig.HOUSE_DETAIL_URL, objSend);
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			response.getResponse().getHeaders("");
			response.getResponse().addHeader(null);
			result.setStatusCode(status_code);
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				if (obj != null) {
					result.parseErrorResponse(obj);
					// Only result code 0 yields a bean, built with fromInfoJson rather than the
					// list parser used by searchHouses.
					if(result.getResultCode() == 0){
						JSONObject tempobj  = obj.optJSONObject("data");
						if (tempobj != null) {
							HomeShapeBean tempItem = new HomeShapeBean();
							tempItem.fromInfoJson(tempobj);
							result.setData(tempItem);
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
		return result;
	}
	
	/**
	 * @Description 筛选城市
	 * @return ApiResponse
	 */
	public ApiResponse getCityList() {
		ApiResponse result = new ApiResponse();
		try {
			// Posts with a null body, so there is no JSON to build and no JSONException to catch.
			HttpResult response = httpClient.postJson(AppConfig.CITY_LIST_URL, null);
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(status_code);
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				if (obj != null) {
					result.parseErrorResponse(obj);
					if (result.getResultCode() == 0) {
						JSONArray array = obj.optJSONArray("data");
						if (array != null) {
							List<CityBean> list = new ArrayList<CityBean>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject tempobj = array.optJSONObject(i);
								CityBean tempItem = new CityBean();
								// Each entry becomes a CityBean through formJson, in the order the
								// server sent.
								tempItem.formJson(tempobj);
								list.add(tempItem);
							}
							result.setData(list);
						}
					}
				}
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * @Description 查询房源状态
	 * @param guid
	 * @return ApiResponse
	 */
	public ApiResponse queryHouseStatus(String guid){
		ApiResponse result = new ApiResponse();
		JSONObject objSend  = new JSONObject();
		try {
			// Only the guid is sent, and only the result code and message come back.
			objSend.put("guid", guid);
			HttpResult response = httpClient.postJson(AppConfig.HOUSE_STATUS_URL, objSend);
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(status_code);
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				if (obj != null) {
					result.parseErrorResponse(obj);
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
		return result;
	} 
}
