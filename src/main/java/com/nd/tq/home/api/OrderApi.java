/*
 * Fetches pages of group orders from AppConfig.ORDER_LIST and turns them into OrderBean lists.
 * Both public methods go through fetchOrders: one filters by location, and the other filters by a
 * three-level category and then flattens each order's goods into one list. A successful parse also
 * replaces the public orderList field, and any exception leaves a result code of -1. The instance
 * is held by OrderApiHolder.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼单
 *
 */
public class OrderApi {
	
	private ApiClient httpClient = new ApiClient();
	/**
	 * 当前的拼单列表
	 */
	public List orderList;
	
	OrderApi(){}
	
	public static OrderApi getInstance(){
		return OrderApiHolder.instance;
	}
	
	/**
	 * 获取拼单列表，参数为负值时不提交对应条件
	 */
	private ApiResponse fetchOrders(int nPage, int nSize, double dLng, double dLat, int category0, int category1, int category2){
		// Page and size are sent only when above 0, coordinates only when not NaN, and categories
		// only when all three are at least 0; for example (1, 20, NaN, NaN, 3, -1, 5) sends page
		// and size but no category keys.
		ApiResponse response = new ApiResponse();
		JSONObject jsonActionBody = new JSONObject();
		try{
			if(nPage > 0){
				jsonActionBody.put("page", nPage);
			}
			if(nSize > 0){
				jsonActionBody.put("size", nSize);
			}
			if(!Double.isNaN(dLng)){
				jsonActionBody.put("lng", dLng);
			}
			if(!Double.isNaN(dLat)){
				jsonActionBody.put("lat", dLat);
			}
			if(category0 > -1 && category1 > -1 && category2 > -1){
				jsonActionBody.put("cid0", category0);
				jsonActionBody.put("cid1", category1);
				jsonActionBody.put("cid2", category2);
			}
			HttpResult apiResponse = httpClient.postJson(AppConfig.ORDER_LIST, jsonActionBody);
			int statusCode = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(statusCode);
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jsonResult = apiResponse.getJson();
				if(jsonResult != null){
					// A missing or non-numeric errorcode reads as -1, so such a body counts as a
					// failure.
					int errorcode = jsonResult.optInt("errorcode", -1);
					response.setResultCode(errorcode);
					response.setMessage(jsonResult.optString("msg"));
					if(errorcode == 0){
						JSONObject jsonRoot = jsonResult.optJSONObject("data");
						if(jsonRoot != null){
							JSONArray jsonArr = jsonRoot.optJSONArray("list");
							if(jsonArr != null){
								List<OrderBean> orders = new ArrayList<OrderBean>();
								for(int i = 0; i < jsonArr.length(); i ++){
									// getJSONObject throws on a non-object element, which aborts
									// the whole list: orderList and the data stay unchanged, and
									// the catch turns the result code from 0 into -1.
									JSONObject jsonOrder = jsonArr.getJSONObject(i);
									OrderBean order = new OrderBean(jsonOrder);
									if(order != null){
										orders.add(order);
									}
								}
								orderList = orders;
								response.setData(orders);
							}
						}
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			// -1 is the same value used when errorcode is missing, so callers can't tell the two
			// apart.
			response.setResultCode(-1);
		}catch(NotFoundException e){
			e.printStackTrace();
			response.setResultCode(-1);
		}catch(ServerException e){
			e.printStackTrace();
			response.setResultCode(-1);
		}catch(ApiException e){
			e.printStackTrace();
			response.setResultCode(-1);
		}
		return response;
	}
	
	public ApiResponse getOrders(int nPage, int nSize, double dLng, double dLat){
		// Passing -1 for all three categories leaves out the category filter.
		return fetchOrders(nPage, nSize, dLng, dLat, -1, -1, -1);
	}
	
	public ApiResponse getOrdersByCategory(int nPage, int nSize, int category0, int category1, int category2){
		// NaN coordinates leave the location out of the request.
		ApiResponse response = fetchOrders(nPage, nSize, Double.NaN, Double.NaN, category0, category1, category2);
		if(response == null){
			return response;
		}
		// Data is null after a failed fetch or when there is no list, and the response is then
		// returned as it is.
		List<OrderBean> orders = (List<OrderBean>)response.getData();
		if(orders == null){
			return response;
		}
		// Orders without a goods list are skipped; two orders with 2 and 3 goods give a merged
		// list of 5.
		List mergeServices = new ArrayList();
		for(OrderBean order:orders){
			if(order.getGoodsList() == null){
				continue;
			}
			mergeServices.addAll(order.getGoodsList());
		}
		response.setData(mergeServices);
		// totalNum counts the merged goods, not the orders.
		response.setTotalNum(mergeServices.size());
		return response;
	}
}
