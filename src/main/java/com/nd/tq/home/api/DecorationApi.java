/*
 * Wraps the decoration endpoints (filters, inspiration detail, inspiration list, related goods and
 * styles) as synchronous calls. Each call builds a JSON body, posts it through one shared
 * ApiClient and turns the reply into an ApiResponse. Every method records the HTTP status first
 * and reads the body only for status 200 with a JSON body; most then convert data only when the
 * result code is 0. Caught network and JSON errors are only printed, and the partly filled
 * response is still returned, so callers must check status and result code rather than expect an
 * exception.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.StyleBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.StatusLine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationApi {
	/**
	 * Created once per instance and reused by every request method; since getInstance hands out
	 * one shared instance, all decoration calls go through this client.
	 */
	private ApiClient requester;
	
	private static String[] defaultImages = new String[] {
		"http://p0.img.example/share/upload/softshare/3/fe/3fe199ccda73e4d71e0447b0fd3c88c7s.jpg",
		"http://p9.img.example/share/upload/softshare/7/b4/7b435f09650731531feae270f2163e39s.jpg",
		"http://p5.img.example/share/upload/softshare/6/bf/6bfd4928c277ac6c361a901b1a2dbf90s.jpg",
		"http://p1.img.example/share/upload/softshare/4/24/42494fa377132927149346075fcb339ds.jpg"
	};
	
	/**
	 * Package-private, so code outside the package gets instances only through getInstance.
	 */
	DecorationApi() {
		requester = new ApiClient();
	}
	
	/**
	 * Returns the instance held by DecorationApiHolder, which the JVM creates when that holder
	 * class is first initialized.
	 */
	public static DecorationApi getInstance() {
        return DecorationApiHolder.instance;
    }
	
	/**
	 * 拉取筛选条件
	 * @param type
	 */
	public ApiResponse getSmartDecorationFilters(int type) {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();
		
		try {
			//type
			params.put("type", type);
			
			com.nd.android.net.http.HttpResult apiResponse = requester.postJson(
					com.nd.android.net.http.AppConfig.smartDecorationFiltersUrl, params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// The status is stored before any parsing, so a non-200 reply returns a response
			// carrying only this code.
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json;
				if ((json = apiResponse.getJson()) != null) {
					// Data is converted only when getResultCode() is 0 after parseErrorResponse;
					// any other code leaves the data unset.
					response.parseErrorResponse(json);
					if (response.getResultCode() == 0) {
						JSONObject data = json.optJSONObject("data");
						// A missing "data" object makes optJSONObject return null, and that null
						// is passed to JsonParser as is.
						response.setData(JsonParser.getInstance().getSmartDecorationFiltersToInfo(data));
					}
				}
			}
		} catch (NotFoundException e) {
			// Each handler only prints the exception; the response is returned with whatever
			// status was set before the failure.
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * 拉取效果图详情或者灵感详情
	 * @param type
	 * @param guid
	 */
	public ApiResponse getInspirationDetail(int type,String guid) {
		JSONObject params = new JSONObject();
		InspirationBean tempBean;
		ApiResponse response=new ApiResponse();
		try{
			// A null guid is left out of the body, since JSONObject.put with a null value removes
			// the key.
			params.put("guid", guid);
			params.put("type", type);
			com.nd.android.net.http.HttpResult apiResponse = requester.postJson(com.nd.android.net.http.AppConfig.inspirationDetailUrl, params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json = apiResponse.getJson();
				if (json != null) {
					response.parseErrorResponse(json);
					if (response.getResultCode() == 0) {
						JSONObject data=json.optJSONObject("data");
						// Without a "data" object the response keeps its status and result code
						// but carries no bean.
						if(data!=null){
							tempBean=new InspirationBean(data);
							response.setData(tempBean);
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 拉取效果图列表或者列出列表
	 * @param type
	 * @param huxing_room
	 * @param huxing_parlour
	 * @param huxing_toilet
	 * @param style
	 * @param room
	 * @param area_min
	 * @param area_max
	 * @param order_type
	 * @param sort
	 * @param page
	 */
	public ApiResponse getSmartDecorationList(int type,String style,int huxing_room,int huxing_parlour,
			int huxing_toilet,String room,int area_min,int area_max,int order_type,String sort,int page) {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();
		
		
		try {
			//style
			params.put("style", style);
			// Room is sent only for type 1 and the three huxing counts only for type 0, each count
			// only when above -1, so -1 means no filter; e.g. type 0, huxing_room 3,
			// huxing_parlour -1, huxing_toilet 1 and page 0 send style, huxing_room 3,
			// huxing_toilet 1 and type 0, with no page.
			if(type==1&&!TextUtils.isEmpty(room)){
				params.put("room", room);
			}
			if(type==0){
				if(huxing_room>-1){
					params.put("huxing_room", huxing_room);
				}
				
				if(huxing_parlour>-1){
					params.put("huxing_parlour", huxing_parlour);
				}
				
				if(huxing_toilet>-1){
					params.put("huxing_toilet", huxing_toilet);
				}
			}
			// The page is sent only when above 0.
			if(page>0){
				params.put("page",page);
			}
			//type
			params.put("type", type);
			//area
			if (area_min > -1) {
				params.put("area_min", area_min);
			}
			if (area_max > -1) {
				params.put("area_max", area_max);
			}
			//order type
			if (order_type > -1) {
				params.put("order_type", order_type);
			}
			if(!TextUtils.isEmpty(sort)){
				params.put("sort",sort);
			}
			
			com.nd.android.net.http.HttpResult apiResponse = requester.postJson(
					com.nd.android.net.http.AppConfig.smartDecorationListUrl, params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json;
				if ((json = apiResponse.getJson()) != null) {
					response.parseErrorResponse(json);
					if (response.getResultCode() == 0) {
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							//总数
							response.setTotalNum(data.optInt("totalNum"));
							//列表
							JSONArray list = data.optJSONArray("list");
							if (list != null) {
								List<InspirationBean> alist = new ArrayList();
								// j caches the array length; optJSONObject yields null for entries
								// that are not objects, and that null goes straight to
								// toSmartDecorationBean.
								for (int i = 0, j = list.length(); i < j; ++i) {
									JSONObject listItem = list.optJSONObject(i);
									InspirationBean item = new InspirationBean();
									item.toSmartDecorationBean(listItem);
									alist.add(item);
								}
								// Data is set only when "list" is an array; an empty array gives
								// an empty list.
								response.setData(alist);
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
		
		return response;
	}
	
	/**
	 * 根据GUID获取同款产品
	 * @param guid
	 */
	public ApiResponse getRelatedGoods(String guid) {
		ApiResponse response = new ApiResponse();
		// Created before the request so that a 200 reply that parses without error gets a list as
		// data, empty when the body is missing, errorcode is non-zero or "data" is absent.
		List<Goods> goodsList=new ArrayList();
		JSONObject params = new JSONObject();

		try {
			params.put("guid", guid);
			
			com.nd.android.net.http.HttpResult apiResponse = requester
					.postJson(
							com.nd.android.net.http.AppConfig.relatedGoodsUrl,
							params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json = apiResponse.getJson();
				if (json != null) {
				// Reads errorcode and msg directly instead of through parseErrorResponse; optInt
				// gives 0 when errorcode is absent, so such a body counts as success.
				int errorcode=json.optInt("errorcode");
				response.setResultCode(errorcode);
				response.setMessage(json.optString("msg"));
				if(errorcode==0){
					JSONArray data = json.optJSONArray("data");
					if(data!=null){
						Goods mGoods;JSONObject tempObject;
						for(int i=0;i<data.length();i++){
							// getJSONObject throws on a non-object entry, which jumps to the
							// JSONException handler before setData and leaves status 200 with no
							// data.
							tempObject=data.getJSONObject(i);
							mGoods=new Goods();
							if(tempObject.has("guid")){
								mGoods.setGuid(tempObject.getString("guid"));
							}
							if(tempObject.has("name")){
								mGoods.setName(tempObject.getString("name"));
							}
							if(tempObject.has("img")){
								mGoods.setImage(tempObject.getString("img"));
							}
							// Price is set to null explicitly when absent, while the other fields
							// skip their setters and keep the Goods defaults.
							mGoods.setPrice(tempObject.has("price")?tempObject.getString("price"):null);
							if(tempObject.has("brand")){
								mGoods.setBrandName(tempObject.getString("brand"));
							}
							// is_collected is 0 when absent.
							mGoods.setIsFav(tempObject.optInt("is_collected"));
							goodsList.add(mGoods);
						}
					}
				}
				}
				response.setData(goodsList);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			// Only this handler and the two below copy the exception's code into the status; JSON
			// and response errors keep the status already set.
			response.setStatusCode(e.getCode());
		}  catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		}

		return response;
	}
	
	/**
	 * 获取风格列表
	 */
	public ApiResponse getStyles() {
		ApiResponse response = new ApiResponse();
		
		try {
			// The style list takes no parameters, so the body argument is null.
			com.nd.android.net.http.HttpResult apiResponse = requester.postJson(
					com.nd.android.net.http.AppConfig.stylesUrl, null);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json;
				if ((json = apiResponse.getJson()) != null) {
					response.parseErrorResponse(json);
					if (response.getResultCode() == 0) {
						JSONArray data = json.optJSONArray("data");
						if (data != null) {
							// Raw list of StyleBean items, each filled by fromJson from one array
							// entry; an empty array yields an empty list.
							List styleList = new ArrayList();
							for (int i = 0, j = data.length(); i < j; ++i) {
								JSONObject listItem = data.optJSONObject(i);
								StyleBean item = new StyleBean();
								item.fromJson(listItem);
								styleList.add(item);
							}
							response.setData(styleList);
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
		
		return response;
	}
}
