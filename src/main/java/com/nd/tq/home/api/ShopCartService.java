/*
 * Cart operations built on one ApiClient per instance: listing the cart as ShopCartBean groups,
 * posting a single goods guid, batch adding, deleting and updating goods. Each method posts a JSON
 * body and records the HTTP status in an ApiResponse. getCartList and fetchCartPage (through
 * getCartListNearby) also replace the public cartList field with the groups from the last
 * successful listing. Methods that declare the network and JSON exceptions pass them to the
 * caller, while deleteGoods and updateCart catch and print them and still return their response.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.StatusLine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartService {
	/**
	 * Shared by getCartList and fetchCartPage; it holds the groups from whichever of them last
	 * received a list.
	 */
	public List cartList = null;

	private ApiClient requester;

	ShopCartService() {
		requester = new ApiClient();
	}

	public static ShopCartService getInstance() {
		return ShopCartServiceHolder.instance;
	}

	// 获取我的购物车商品列表
	private ApiResponse fetchCartPage(int page, int size, double lng,
			double lat, int cid0, int cid1, int cid2)
			throws NotFoundException, ServerException, ApiException, JSONException {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();

		if (page > 0) {
			params.put("page", page);
		}
		if (size > 0) {
			params.put("size", size);
		}
		// NaN means no coordinate. Category ids are sent only when all three are above -1.
		if (!Double.isNaN(lng)) {
			params.put("lng", lng);
		}
		if (!Double.isNaN(lat)) {
			params.put("lat", lat);
		}
		if (cid0 > -1 && cid1 > -1 && cid2 > -1) {
			params.put("cid0", cid0);
			params.put("cid1", cid1);
			params.put("cid2", cid2);
		}

		com.nd.android.net.http.HttpResult apiResponse = requester
				.postJson(
						com.nd.android.net.http.AppConfig.cartListUrl,
						params);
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
						String totalNum = data.optString("totalNum");
						String totalPrice = data.optString("totalPrice");
						JSONArray list = data.optJSONArray("list");
						if (list != null) {
							List cartList = new ArrayList();
							for (int i = 0, j = list.length(); i < j; ++i) {
								JSONObject listItem = list.optJSONObject(i);
								ShopCartBean item = new ShopCartBean();
								item.genFromGetShopCartList(listItem);
								item.setTotalPrice(totalPrice);
								item.setTotal(totalNum);
								cartList.add(item);
							}
							response.setData(cartList);
							this.cartList = cartList;
						}
					}
				}
			}
		}
		return response;
	}

	public ApiResponse getCartList(int page, int size, double lng, double lat)
			throws NotFoundException, ServerException, ApiException, JSONException {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();

		// Unlike fetchCartPage, every value is sent as a string, is_from "1" is always added and
		// no category ids are sent; e.g. page 2 and lng 116.5 become "2" and "116.5".
		params.put("is_from", "1");
		if (page > 0) {
			params.put("page", "" + page);
		}
		if (size > 0) {
			params.put("size", "" + size);
		}
		if (!Double.isNaN(lng)) {
			params.put("lng", "" + lng);
		}
		if (!Double.isNaN(lat)) {
			params.put("lat", "" + lat);
		}

		com.nd.android.net.http.HttpResult apiResponse = requester
				.postJson(
						com.nd.android.net.http.AppConfig.cartListUrl,
						params);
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
						String totalNum = data.optString("totalNum");
						String totalPrice = data.optString("totalPrice");
						JSONArray list = data.optJSONArray("list");
						if (list != null) {
							List cartList = new ArrayList();
							for (int i = 0, j = list.length(); i < j; ++i) {
								JSONObject listItem = list.optJSONObject(i);
								ShopCartBean item = new ShopCartBean();
								item.genFromGetShopCartList(listItem);
								item.setTotalPrice(totalPrice);
								item.setTotal(totalNum);
								cartList.add(item);
							}
							response.setData(cartList);
							this.cartList = cartList;
						}
					}
				}
			}
		}

		return response;
	}
	
	public ApiResponse queryGoods(Goods goods)
			throws NotFoundException, ServerException, ApiException, JSONException {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();

		// Only the goods guid is sent, under the key good_guid, to the same URL as addGoodsBatch;
		// the reply is checked for status and result code, but no data is read.
		params.put("good_guid", goods.getGoodsGuid());
		
		com.nd.android.net.http.HttpResult apiResponse = requester
				.postJson(
						com.nd.android.net.http.AppConfig.goodsUrl,
						params);
		StatusLine statusLine = apiResponse.getResponse().getStatusLine();
		int statusCode = statusLine.getStatusCode();
		response.setStatusCode(statusCode);
		if (statusCode == 200) {
			JSONObject json;
			if ((json = apiResponse.getJson()) != null) {
				response.parseErrorResponse(json);
			}
		}

		return response;
	}
	
	public ApiResponse deleteGoods(List goodsList) {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();

		JSONArray idArray = new JSONArray();
		// Each element is cast to Goods and contributes its cart id. A null list throws
		// NullPointerException here, outside the try, and an empty list sends an empty
		// good_cart_ids array.
		for(int i=0; i< goodsList.size();i++) {
			idArray.put(((Goods)goodsList.get(i)).getCartId());
		}
		
		try {
			params.put("good_cart_ids", idArray);
			com.nd.android.net.http.HttpResult apiResponse = requester
					.postJson(
							com.nd.android.net.http.AppConfig.deleteCartUrl, params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject json = apiResponse.getJson();
				if (json != null) {
					Logger.info("ShoppingCartCom","deleteGoods:"+json.toString());
					// The default -1 means a body without errorcode is recorded as -1, not 0.
					response.setResultCode(json.optInt("errorcode", -1));
					response.setMessage(json.optString("msg"));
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
	
	public ApiResponse addGoodsBatch(Map goodsList)
			throws NotFoundException, ServerException, ApiException, JSONException {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();

		params.put("multiple","1");	//标识批量添加商品
		params.put("is_from","1");
		
		JSONObject goods_info = new JSONObject();
		
		// Each key is cast to String and its value is sent as text through string concatenation,
		// so {"g1": 2} becomes goods_info {"g1": "2"} and a null value becomes "null".
		Set s = goodsList.keySet();
		Iterator i = s.iterator();
		String guid = "";
		while (i.hasNext()) {
			guid = (String) i.next();
			goods_info.put(guid, ""+goodsList.get(guid));
		}
		
		params.put("goods_info", goods_info);
		
		com.nd.android.net.http.HttpResult apiResponse = requester
				.postJson(
						com.nd.android.net.http.AppConfig.goodsUrl,
						params);
		StatusLine statusLine = apiResponse.getResponse().getStatusLine();
		int statusCode = statusLine.getStatusCode();
		response.setStatusCode(statusCode);
		if (statusCode == 200) {
			JSONObject json;
			if ((json = apiResponse.getJson()) != null) {
				
				// As in deleteGoods, a missing errorcode is recorded as -1.
				response.setResultCode(json.optInt("errorcode", -1));
				response.setMessage(json.optString("msg"));
			}
		}

		return response;
	}

	public ApiResponse getCartListNearby(int page, int size, double lng,
			double lat) throws NotFoundException, ServerException, ApiException, JSONException {
		// Passing -1 for all three category ids keeps them out of the body; pass Double.NaN for
		// lng or lat to leave that coordinate out.
		return this.fetchCartPage(page, size, lng, lat, -1, -1, -1);
	}
	
	/**
	 * 更新配送数量
	 * @param goodsList
	 */
	public ApiResponse updateCart(List goodsList) {
		ApiResponse response = new ApiResponse();
		JSONObject params = new JSONObject();
		JSONArray updateData = new JSONArray();
		Goods goods;

		try {
			// Each Goods becomes {"good_cartid": cartId, "num": num} in update_data. A null list
			// throws NullPointerException, which none of the handlers below catch.
			Iterator it=goodsList.iterator();
			JSONObject good;
			while(it.hasNext()) {
				goods = (Goods)it.next();
				good = new JSONObject();
				good.put("good_cartid", goods.getCartId());
				good.put("num", goods.getNum());
				updateData.put(good);
			}
			
			params.put("update_data", updateData);
			
			com.nd.android.net.http.HttpResult apiResponse = requester
					.postJson(
							com.nd.android.net.http.AppConfig.updateCartUrl, params);
			StatusLine statusLine = apiResponse.getResponse().getStatusLine();
			int statusCode = statusLine.getStatusCode();
			response.setStatusCode(statusCode);
			JSONObject json;
			if (statusCode == 200) {
				if ((json = apiResponse.getJson()) != null) {
					response.parseErrorResponse(json);
				}
			}
		}  catch (JSONException e) {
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
}
