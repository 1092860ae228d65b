/*
 * Fetches the cart from the cart list endpoint and updates single cart entries, posting JSON
 * through one ApiClient per instance, which is reached through getInstance. fetchCartPage turns
 * the reply into ShopCartBean groups and also stores them in the public cartList field.
 * getCartGoods flattens those groups into one goods list for callers. Both public methods print
 * caught errors and return null instead of throwing.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.StatusLine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartManager {
	/**
	 * Replaced, not merged, on each successful fetch that returns a list; it stays null until then
	 * and keeps the grouped beans even after getCartGoods flattens its response.
	 */
	public List cartList = null;
	
	private ApiClient requester;
	
	ShopCartManager() {
		requester = new ApiClient();
	}
	
	public static ShopCartManager getInstance() {
        return ShopCartManagerHolder.instance;
    }

	//获取我的购物车商品列表
	private ApiResponse fetchCartPage(int page,int size,double lng,double lat, int cid0, int cid1, int cid2)
			throws NotFoundException, ServerException, ApiException, JSONException {
        ApiResponse response = new ApiResponse();
        JSONObject params = new JSONObject();

    	// Each filter is sent only past its sentinel: page and size above 0, lng and lat above -1.
    	// Category ids go only as a full set, so cid0 2, cid1 5, cid2 -1 sends none of them.
    	if (page > 0) {
    		params.put("page", page);
    	}
    	if (size > 0) {
    		params.put("size", size);
    	}
    	if (lng > -1) {
    		params.put("lng", lng);
    	}
    	if (lat > -1) {
    		params.put("lat", lat);
    	}
    	if (cid0 > -1 && cid1 > -1 && cid2 > -1) {
    		params.put("cid0", cid0);
        	params.put("cid1", cid1);
        	params.put("cid2", cid2);
    	}
        
		com.nd.android.net.http.HttpResult apiResponse = requester.postJson(com.nd.android.net.http.AppConfig.cartListUrl, params);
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
                		// Cart-wide values read once as strings (empty when absent) and copied
                		// onto every bean in the list.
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
	
	public ApiResponse getCartGoods(int page, int size, int cid0, int cid1, int cid2) {
		try {
			// Passing -1 for lng and lat keeps both out of the body, since fetchCartPage sends
			// them only when above -1.
			ApiResponse response = this.fetchCartPage(page, size, -1, -1, cid0, cid1, cid2);
			if (response != null) {
				List cartList = (List)response.getData();
				if (cartList != null) {
					List flatedList = new ArrayList();
					// Groups with a null goods list are skipped. E.g. groups holding 3 and 2 goods
					// give 5 entries, and totalNum becomes 5, the flattened count rather than a
					// server total.
					for (ShopCartBean item : (List<ShopCartBean>)cartList) {
						if (item.getGoodsList() != null) {
							flatedList.addAll(item.getGoodsList());
						}
					}
					
					response.setData(flatedList);
					response.setTotalNum(flatedList.size());
				}
			}
			return response;
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Reached only after a caught exception, so callers must handle a null response.
		return null;
	}

	/**
	 * Updates one goods of the cart by its guid: the quantity only when above 0, the remark only
	 * when not empty. Returns null if any listed exception is caught.
	 */
	public ApiResponse addGoods(String guid, int num, String spId) {
		// The body is built from this temporary Goods, which is dropped after the call.
		Goods tmp = new Goods();
		tmp.goodsGuid = guid;
		tmp.num = num;
		tmp.remark = spId;
		
		try {
			JSONObject good = new JSONObject();
			good.put("guid", tmp.goodsGuid);
			if (tmp.num > 0) {
				good.put("num", tmp.num);
			}
			if (tmp.remark != null && !tmp.remark.equals("")) {
				good.put("remark", tmp.remark);
			}
			JSONObject params = new JSONObject();
			// The body is {"cart": [{"guid": ..., "num": ..., "remark": ...}]}, a one-element
			// array.
			params.put("cart", new JSONArray().put(good));
			com.nd.android.net.http.HttpResult apiResponse = requester.postJson(com.nd.android.net.http.AppConfig.updateCartUrl, params);
			ApiResponse response = new ApiResponse();
			response.setStatusCode(apiResponse.getResponse().getStatusLine().getStatusCode());
			// For non-200 replies or replies without JSON, the response carries only the status.
			if (response.getStatusCode() == 200 && apiResponse.getJson() != null) {
				response.parseErrorResponse(apiResponse.getJson());
			}
			return response;
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
