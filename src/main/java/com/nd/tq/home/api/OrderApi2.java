/*
 * Wraps the app's order, payment and refund HTTP endpoints, each public method building a JSON
 * body, posting it through one shared ApiClient and folding the reply into a local ApiResponse.
 * Every method follows the same path: record the HTTP status, parse the server's result fields
 * only on status 200 with a JSON body, and attach typed data only when the result code is 0.
 * Library and JSON exceptions are printed and swallowed, so callers always get an ApiResponse back
 * and must inspect its status and result code. Submitting an order takes two calls, a submit that
 * returns a unique code and then polling by that code, which submitOrderAndWait sequences.
 * getOrderList also keeps its parsed list in the public orderList field.
 */
package com.nd.tq.home.api;

import android.content.pm.PackageManager;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.AlipayBean;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.KeyName;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.OrderStatus;
import com.nd.tq.home.bean.RefundDetailBean;
import com.nd.tq.home.bean.RefundableBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the shared client and orderList, so one instance can serve every screen
 * that needs these endpoints.
 */
public class OrderApi2 {
	/**
	 * http client used to send request
	 */
	private ApiClient httpClient;
	/**
	 * Holds the list from the most recent getOrderList reply that carried one; a failed or
	 * list-less call leaves the previous list in place.
	 */
	public List orderList;

	/**
	 * Package-private so instances come from the holder via getInstance rather than from callers
	 * elsewhere.
	 */
	OrderApi2(){
		this.httpClient = new ApiClient();
	}

	/**
	 * Returns the instance kept by OrderApiHolder; every call site sharing it also shares
	 * orderList.
	 */
	public static OrderApi2 getInstance(){
		return OrderApiHolder.instance2;
	}

	/**
	 * Loads the orders created for the given submission unique code.
	 */
	private ApiResponse loadOrdersByUnique(String uniqueCode){
		// Second step of order submission: the unique code returned by submitOrderUnique is sent
		// back to fetch the orders the server created for it.
		ApiResponse ar = new ApiResponse();
		 JSONObject jo = new JSONObject();
		try {
			jo.put("unique", uniqueCode);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_ORDERS_BY_UNIQUE, jo);
			// The status is stored before anything else, so a non-200 reply still reaches the
			// caller with its code while the result code and data stay at their defaults.
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					// Result code and message come from the reply body; data is read only after
					// this reports 0.
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONArray joArray = jo.optJSONArray("data");
						if(joArray != null){
							List lst = new ArrayList();
							for(int i=0;i<joArray.length();i++){
								JSONObject joItem = joArray.optJSONObject(i);
								// Only the id and creation time are filled in, so these beans are
								// much thinner than those built by getOrderList or getOrderInfo.
								String order_id = joItem.optString("order_guid");
								String order_time = joItem.optString("creat_time");
								OrderBean order = new OrderBean();
								order.setId(order_id);
								order.setOrderTime(order_time);
								lst.add(order);
							}
							ar.setData(lst);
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

		// Returned even after an exception, carrying whatever fields were set before the failure.
		return ar;
	}

	/**
	 * First step of order submission; the posted body holds the address, one remark entry per
	 * order and the goods of all orders in a single flat array. On success the data is the unique
	 * code that loadOrdersByUnique takes.
	 */
	private ApiResponse submitOrderUnique(List orderList, String addressId){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		JSONArray goodArray = new JSONArray();
		try {
			jo.put("address_id", addressId);
			for(int i=0; i<orderList.size();i++){
				OrderBean order = (OrderBean)orderList.get(i);
				StringBuilder sb = new StringBuilder();
				if(order.isDeposit()){
					sb.append("have");
				} else {
					sb.append("no");
				}
				// Remark key combines the deposit flag and store id; for a deposit order from
				// store id "s1" the key becomes "have_deposit_s1_remark", and
				// "no_deposit_s1_remark" without a deposit. Two orders from the same store with
				// the same flag share a key, so the later remark replaces the earlier one.
				sb.append("_deposit_").append(order.getStore().getId()).append("_remark");
				jo.put(sb.toString(), order.getRemark());
				List goodsList = order.getGoodsList();
				for(int j=0;j<goodsList.size();j++){
					Goods goods =(Goods) goodsList.get(j);
					goodArray.put(goods.getGoodsGuid());
				}
			}
			// Added after the loop so goods from every order are collected first; with two orders
			// of two and three goods the array holds five guids in order.
			jo.put("good_guids", goodArray);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_SUBMIT_ORDER, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject josn = jo.optJSONObject("data");
						// The data here is just the unique code string, not a bean.
						ar.setData(josn.optString("unique"));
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
		return ar;
	}

	/**
	 * Fetches the reason names for one request type; applyRefund later turns a chosen name back
	 * into its key through KeyName.getReturnReason with the same type.
	 */
	public ApiResponse getReturnReasons(int action){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		try {
			jo.put("request_type", action);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_RETURN_REASONS, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject josn = jo.optJSONObject("data");
						if(josn != null){
							// KeyName converts the server's key/name object into a lookup table
							// and only the display names are handed to the caller.
							KeyName keyName = KeyName.getReturnReason(action, josn);
							List<String> lst = keyName.getNames();
							ar.setData(lst);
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
		return ar;
	}

	/**
	 * Lists refunds the user has already requested, one page at a time; totalNum lets the caller
	 * tell when further pages exist.
	 */
	public ApiResponse getRefundableList(int page, int pageSize){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		try {
			jo.put("page", page);
			jo.put("size", pageSize);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_REQUESTED_REFUND_LIST, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject josn = jo.optJSONObject("data");
						if(josn != null){
							JSONArray joArray = josn.optJSONArray("list");
							// Taken from "data" before the list is checked, so a reply without
							// "list" still reports its total; optInt gives 0 when the field is
							// missing.
							int totalNum = josn.optInt("totalNum");
							ar.setTotalNum(totalNum);
							if(joArray != null){
								List lst = new ArrayList();
								for(int i=0;i<joArray.length();i++){
									JSONObject joItem = joArray.optJSONObject(i);
									// Beans are built by calling the named parse method on
									// RefundableBean, so the same class can be filled from the
									// different shape returned by getNearbyRefundables.
									RefundableBean refundableBean = (RefundableBean) ReflectJsonBeanFactory.getInstance()
											.newFromMethod(joItem, RefundableBean.class, "analyzeFromRequestedList");
									lst.add(refundableBean);
								}
								ar.setData(lst);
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
		return ar;
	}

	/**
	 * Lists items eligible for refund near the given coordinates; unlike getRefundableList the
	 * "data" field here is the array itself and no total is returned.
	 */
	public ApiResponse getNearbyRefundables(int page, int pageSize, double longitude, double latitude){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		try {
			jo.put("lng", longitude);
			jo.put("lat", latitude);
			jo.put("page", page);
			jo.put("size", pageSize);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_REFUNDABLE_LIST, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONArray joArray = jo.optJSONArray("data");
						if(joArray != null){
							List lst = new ArrayList();
							for(int i=0;i<joArray.length();i++){
								JSONObject joItem = joArray.optJSONObject(i);
								// Uses the "analyzeFromRefundableList" parse method, matching this
								// endpoint's item layout rather than the requested-list layout.
								RefundableBean refundableBean = (RefundableBean) ReflectJsonBeanFactory.getInstance()
										.newFromMethod(joItem, RefundableBean.class, "analyzeFromRefundableList");
								lst.add(refundableBean);
							}
							ar.setData(lst);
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
		return ar;
	}

	/**
	 * searchType is sent unchanged as "order_type", so its allowed values are whatever the server
	 * accepts.
	 */
	public ApiResponse getOrderList( int page, int pageSize, String searchType, double longitude, double latitude){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("page", page);
			jo.put("size", pageSize);
			jo.put("order_type", searchType);
			jo.put("lng", longitude);
			jo.put("lat", latitude);

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_ORDER_LIST, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					// Only when the result code is 0 and "data" is present are totalNum and the
					// list read from it.
					ar.parseErrorResponse(jo);
					JSONObject resultJO = ar.getResultCode() == 0 ? jo.optJSONObject("data") : null;
					if(resultJO != null) {
						ar.setTotalNum(resultJO.optInt("totalNum"));
						JSONArray joArray = resultJO.optJSONArray("list");
						if (joArray != null) {
							List lst = new ArrayList();
							for (int i = 0; i < joArray.length(); i++) {
								JSONObject joItem = joArray.optJSONObject(i);
								OrderBean order = (OrderBean) ReflectJsonBeanFactory.getInstance()
										.newFromMethod(joItem, OrderBean.class, "genFromGetOrderList");
								lst.add(order);
							}
							// Stored on the shared instance as well as returned; only a reply that
							// includes a list replaces it.
							orderList = lst;
							ar.setData(lst);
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
		return ar;
	}

	/**
	 * The reply carries no data for this call, so success is judged only from the status and
	 * result codes.
	 */
	public ApiResponse applyRefund(RefundableBean  refund){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", refund.getOrderId());
			jo.put("goods_guid", refund.getGoodsGuid());
			jo.put("request_type", refund.getRequestType());
			jo.put("reapply", refund.getReapply());
			jo.put("request_money", refund.getRequestMoney());
			// Converts the reason name the user picked back into its server key using the table
			// for this request type; a name not in the table yields whatever getKeyByName returns
			// for an unknown name.
			KeyName keyName = KeyName.getReturnReason(refund.getRequestType(), null);
			String reason = refund.getRequestReason();
			jo.put("reason", keyName.getKeyByName(reason));
			jo.put("remark", refund.getRemark());
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_APPLY_REFUND, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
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
		return ar;
	}

	/**
	 * Loads one order in full using the "genFromGetOrderInfo" parse method, which differs from the
	 * list-item parser used by getOrderList.
	 */
	public ApiResponse getOrderInfo(String orderId){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", orderId);

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_ORDER_INFO, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject joItem = jo.optJSONObject("data");
						if(joItem != null){
							OrderBean order = (OrderBean) ReflectJsonBeanFactory.getInstance()
									.newFromMethod(joItem,OrderBean.class, "genFromGetOrderInfo");
							ar.setData(order);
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
		return ar;
	}

	/**
	 * Posts to the order-remark endpoint; updateOrderNote sends the same two fields under the same
	 * names but to a different endpoint.
	 */
	public ApiResponse updateOrderRemark(String orderId, String remark){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", orderId);
			jo.put("remark", remark);

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_UPDATE_ORDER_REMARK, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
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
		return ar;
	}

	/**
	 * Requests payment parameters for one or more orders at once; only each order's id is read
	 * from the list.
	 */
	public ApiResponse getAlipayParams(List orderList){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		JSONArray orderIds = new JSONArray();
		// Built before the try block, so a null or empty list is not caught here: null throws and
		// an empty list sends an empty array.
		for(int i=0; i<orderList.size(); i++){
			OrderBean order = (OrderBean) orderList.get(i);
			orderIds.put(order.getId());
		}
		try {
			jo.put("order_guids", orderIds);
			jo.put("app_id", "android");
			try {
				// Describes the client as e.g. "system=android^version=2.3.1" using the installed
				// version name; if the package lookup fails the field is left out and the request
				// still goes ahead.
				String appEnv = "system=android^version=" + HomeApplication.getInstance().getPackageManager()
						.getPackageInfo(HomeApplication.getInstance().getPackageName(), 0).versionName;
				jo.put("appenv", appEnv);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_ALIPAY_PARAMS, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject joItem = jo.optJSONObject("data");
						if(joItem != null){
							// AlipayBean is filled through its constructor from the "data" object
							// rather than through a named parse method.
							AlipayBean alipayBean = (AlipayBean) ReflectJsonBeanFactory.getInstance()
									.newFromConstructor(joItem,AlipayBean.class);
							ar.setData(alipayBean);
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
		return ar;
	}

	/**
	 * Asks the server to group the given goods into orders for confirmation; each item becomes an
	 * OrderBean ready for submitOrderUnique.
	 */
	public ApiResponse getConfirmOrderList(List goodsList, int confirmType){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();
		// The guid array is built outside the try, so a null goods list fails with an uncaught
		// exception rather than an error response.
		JSONArray goodsGuids = new JSONArray();
		for(int i=0; i<goodsList.size();i++){
			Goods goods = (Goods) goodsList.get(i);
			goodsGuids.put(goods.getGoodsGuid());
		}
		try {
			jo.put("good_guids", goodsGuids);
			jo.put("type", confirmType);

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_CONFIRM_ORDER, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject resultJO = jo.optJSONObject("data");
						if(resultJO != null) {
							JSONArray joArray = resultJO.optJSONArray("list");
							if(joArray != null){
								List list = new ArrayList();
								for(int i=0;i<joArray.length();i++){
									JSONObject joItem = joArray.optJSONObject(i);
									OrderBean order = (OrderBean) ReflectJsonBeanFactory.getInstance()
											.newFromMethod(joItem, OrderBean.class, "genFromConfirmOrder");
									list.add(order);
								}
								ar.setData(list);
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
		return ar;
	}

	/**
	 * Runs the full submission: submit once, then poll by the unique code until the orders are
	 * ready or time runs out. The call blocks for seconds, so it must not run on a thread that has
	 * to stay responsive.
	 */
	public ApiResponse submitOrderAndWait(List orderList, String addressId){
        ApiResponse ar = submitOrderUnique(orderList, addressId);
		// A failed submit is returned as is and no polling happens.
		if(ar.getResultCode() == 0){
			String uniqueCode = (String) ar.getData();
			// The deadline counts from after the submit returns, not from when this method was
			// entered.
			long startTime = System.currentTimeMillis();
			// poll every 3 seconds, for at most 30 seconds, while the result code is 50001
			while(true){
				// With instant replies, loads happen near 3, 6, ... 33 seconds: at 30 seconds the
				// elapsed time is not over the limit, so one more sleep and load run, giving up to
				// 11 polls.
				long timePast = System.currentTimeMillis() - startTime;
				if(timePast > 1000 * 30){
					break;
				}
				try {
					// The wait comes before each load, so the first check happens about three
					// seconds after submitting; an interrupt only cuts that wait short and polling
					// continues.
					Thread.sleep(1000 * 3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Replaces the submit response, so what is returned is the latest poll, including
				// a still-50001 reply if time ran out.
				ar = loadOrdersByUnique(uniqueCode);
				if(ar.getResultCode() == 50001){
					continue;
				} else {
					break;
				}
			}
		}
		return ar;
	}

	/**
	 * Convenience over getConfirmOrderList for callers holding only guid strings; each guid is
	 * wrapped in an otherwise empty Goods, which is enough since only the guid is read.
	 */
	public ApiResponse getConfirmOrderListByGuids(String[] guids, int confirmType){
		List list = new ArrayList();
		for(int i=0; i<guids.length; i++){
			Goods goods = new Goods();
			goods.setGoodsGuid(guids[i]);
			list.add(goods);
		}
		return getConfirmOrderList(list, confirmType);
	}

	/**
	 * Posts with no body; JSONException is not caught here because nothing in this try builds
	 * JSON.
	 */
	public ApiResponse getOrderStatus(){
		ApiResponse ar = new ApiResponse();

		try {
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_ORDER_STATE, null);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				JSONObject jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject resultJO = jo.optJSONObject("data");
						if(resultJO != null) {
							// OrderStatus is filled from the whole "data" object using its
							// "genFromGetOrderState" parse method.
							OrderStatus orderStatus = (OrderStatus) ReflectJsonBeanFactory.getInstance()
									.newFromMethod(resultJO, OrderStatus.class, "genFromGetOrderState");
							ar.setData(orderStatus);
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
		return ar;
	}

	/**
	 * Identifies the refund by order and goods guid only; other fields of the bean are not sent.
	 */
	public ApiResponse cancelRefund(RefundableBean refundableBean){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", refundableBean.getOrderId());
			jo.put("goods_guid", refundableBean.getGoodsGuid());
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_CANCEL_REFUND, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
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
		return ar;
	}

	/**
	 * Same body as updateOrderRemark, with the note sent under "remark", but posted to the
	 * order-note endpoint.
	 */
	public ApiResponse updateOrderNote(String orderId, String note){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", orderId);
			jo.put("remark", note);
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_UPDATE_ORDER_NOTE, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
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
		return ar;
	}

	/**
	 * Loads the list of express companies; like getOrderStatus it sends no body and so needs no
	 * JSONException handler.
	 */
	public ApiResponse getExpressList(){
		ApiResponse ar = new ApiResponse();

		try {
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_EXPRESS_LIST, null);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				JSONObject jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject josn = jo.optJSONObject("data");
						if(josn != null){
							// KeyName.setExpress turns the server's key/name object into the
							// express table, and the names go to the caller, who later picks one
							// for submitExpress.
							KeyName keyName = KeyName.setExpress(josn);
							List<String> lst = keyName.getNames();
							ar.setData(lst);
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
		return ar;
	}

	/**
	 * Sends the return shipment details for a refund; the company name chosen from
	 * getExpressList's names is mapped back to its key through KeyName.getExpress.
	 */
	public ApiResponse submitExpress(RefundableBean refundableBean){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", refundableBean.getOrderId());
			jo.put("goods_guid", refundableBean.getGoodsGuid());
			KeyName keyName = KeyName.getExpress();
			String expressKey = keyName.getKeyByName(refundableBean.getExpressCompany());
			jo.put("express_company", expressKey);
			// When the mapped key is "99" the free-text company name is sent as well; for any
			// other key it is left out.
			if("99".equals(expressKey)){
				jo.put("express_other_company", refundableBean.getOtherExpressCompany());
			}
			// Only an exact match with this fixed label sends type 2; any other value, including
			// null, sends 1.
			if("平邮".equals(refundableBean.getExpressType())){
				jo.put("express_type", 2);
			} else {
				jo.put("express_type", 1);
			}
			jo.put("express_number", refundableBean.getExpressNumber());

			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_SUBMIT_EXPRESS, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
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
		return ar;
	}

	/**
	 * Loads the detail of one refund, keyed by order and goods guid, parsed by RefundDetailBean's
	 * "analyseFromRefundDetail" method.
	 */
	public ApiResponse getRefundDetail(RefundableBean refundableBean){
		ApiResponse ar = new ApiResponse();
		JSONObject jo = new JSONObject();

		try {
			jo.put("order_guid", refundableBean.getOrderId());
			jo.put("goods_guid", refundableBean.getGoodsGuid());
			com.nd.android.net.http.ApiResponse response = httpClient.postJson(AppConfig.API_GET_REFUND_DETAIL, jo);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			ar.setStatusCode(statusCode);
			if (statusCode == 200){
				jo = response.getJson();
				if(jo != null){
					ar.parseErrorResponse(jo);
					if(ar.getResultCode() == 0){
						JSONObject josn = jo.optJSONObject("data");
						if(josn != null){
							RefundDetailBean refundDetailBean = (RefundDetailBean)ReflectJsonBeanFactory.getInstance()
									.newFromMethod(josn, RefundDetailBean.class, "analyseFromRefundDetail");
							ar.setData(refundDetailBean);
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
		return ar;
	}
}
