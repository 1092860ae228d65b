/*
 * Wraps the home server's order endpoints: submitting orders, fetching recommended order lists or
 * similar goods, and deleting orders. Each call is one JSON POST through a shared HttpCom, and its
 * HTTP status, errorcode and msg are copied into an HttpResult. The three sumbitOrder overloads
 * funnel single goods into a one-element list, and the list form builds the request and lets HTTP
 * and JSON exceptions reach the caller. getOrderList and getSimilarGoods both go through
 * getOrders, which uses -1 and NaN as leave-out markers, catches its own exceptions and stores the
 * last parsed list in orderlist.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCom {
	/**
	 * Holds the list from the most recent getOrders call that found a data.list array. Calls to
	 * getOrderList and getSimilarGoods both overwrite it, and it keeps its old value when a
	 * request fails or returns no list.
	 */
	public List<OrderBean> orderlist;
	private HttpCom		httpCom;
	private OrderCom() {
		httpCom = new HttpCom();
	}

	/**
	 * The JVM initializes Holder on the first getInstance call, so the one OrderCom and its
	 * HttpCom are created then.
	 */
	private static class Holder {
		public static final OrderCom instance = new OrderCom();
	}

	public static OrderCom getInstance() {
		return Holder.instance;
	}
	
	/**
	 * 提交订单
	 * @param goodsGuid
	 * @param num
	 * @param remark
	 * @param storeId
	 * @param addressId
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult sumbitOrder (String goodsGuid, int num, String remark, String storeId, String addressId) throws HttpAuthException, HttpServerException, HttpException, JSONException{
		// Packs the loose fields into the Goods-with-Store shape that the list overload reads,
		// with the Store carrying only storeId.
		Goods bean = new Goods();
		bean.setGoodsGuid(goodsGuid);
		bean.setNum(num);
		bean.setRemark(remark);
		Store store = new Store();
		store.setId(storeId);
		bean.setStore(store);
		return sumbitOrder(bean, addressId);
	}
	
	/**
	 * 提交订单
	 * @param bean
	 * @param addressId
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult sumbitOrder (Goods bean, String addressId) throws HttpAuthException, HttpServerException, HttpException, JSONException{
		List<Goods> goodsList = new ArrayList<Goods>();
		goodsList.add(bean);
		return sumbitOrder(goodsList, addressId);
	}
	
	/**
	 * 提交订单
	 * @param goodsList
	 * @param addressId
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult sumbitOrder (List<Goods> goodsList, String addressId) throws HttpAuthException, HttpServerException, HttpException, JSONException{
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < goodsList.size(); i ++) {
			JSONObject jsonGood = new JSONObject();
			jsonGood.put("guid", goodsList.get(i).getGoodsGuid());
			// Each Goods must carry a non-null Store, because getStore().getId() is read without a
			// check.
			jsonGood.put("store_id", goodsList.get(i).getStore().getId());
			jsonGood.put("num", goodsList.get(i).getNum());
			String remark = goodsList.get(i).getRemark();
			// The per-item remark key is added only for a non-empty remark, so a null or "" remark
			// leaves it out of that item.
			if (remark != null && !remark.equals("")) {
				jsonGood.put("remark", remark);
			}
			jsonArray.put(jsonGood);
		}
		
		jsonParam.put("address_id", addressId);
		jsonParam.put("goods", jsonArray);
		// The order-level remark is always sent as an empty string; real remarks travel inside
		// each goods item.
		jsonParam.put("remark", "");
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=addOrder&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		// The body is parsed only for HTTP 200; any other status returns a result holding just the
		// code. A missing or non-numeric errorcode becomes -1, and a missing msg becomes "".
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			result.setErrorcode(jsonObject.optInt("errorcode", -1));
			result.setMsg(jsonObject.optString("msg"));
		}
		return result;
	}

	/**
	 * 获取推荐清单列表
	 * @param page
	 * @param size
	 * @param lng
	 * @param lat
	 */
	public HttpResult getOrderList(int page, int size, double lng, double lat) {
		// The -1 markers keep the category filter out of the request; page and size are sent only
		// if they are above zero.
		return getOrders(page, size, lng, lat, -1, -1, -1);
	}
	
	/**
	 * 随机获取的推荐清单
	 * @param lng
	 * @param lat
	 * @return
	 */
	public HttpResult getOrderList(double lng, double lat) {
		// Passing -1 for page and size leaves both out of the request, so only lng and lat are
		// sent, each unless NaN.
		return getOrders(-1, -1, lng, lat, -1, -1, -1);
	}
	
	/**
	 * 获取相似物品
	 * @param page
	 * @param size
	 * @param cid0
	 * @param cid1
	 * @param cid2
	 * @return
	 */
	public HttpResult getSimilarGoods(int page, int size, int cid0, int cid1, int cid2) {
		// NaN keeps lng and lat out of the request. The goods of each returned OrderBean are then
		// concatenated in order into one List<Goods>, which replaces the payload and sets the
		// count; two orders with 3 and 2 goods give 5 items and count 5.
		HttpResult res = getOrders(page, size, Double.NaN, Double.NaN, cid0, cid1, cid2);
		if (res != null) {
			List<OrderBean> list = (List<OrderBean>) res.getResuft();
			if (list != null) {
				List<Goods> goodsList = new ArrayList<Goods>();
				for (OrderBean orderBean : list) {
					if (orderBean.getGoodsList() != null) {
						goodsList.addAll(orderBean.getGoodsList());
					}
				}
				res.setResuft(goodsList);
				res.setCount(goodsList.size());
				return res;
			}
		}
		return res;
	}
	
	/**
	 * Sends only the arguments that are present: page and size when above zero, lng and lat when
	 * not NaN, and the three category ids only when all are at least 0, so cids (3, 5, -1) send
	 * none of them.
	 */
	private HttpResult getOrders(int page, int size, double lng, double lat, int cid0, int cid1, int cid2) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			if (page > 0) {
				jsonParam.put("page", page);
			}
			
			if (size > 0) {
				jsonParam.put("size", size);
			}
			
			if (!Double.isNaN(lng)) {
				jsonParam.put("lng", lng);
			}
			
			if (!Double.isNaN(lat)) {
				jsonParam.put("lat", lat);
			}
			
			if (cid0 > -1 && cid1 > -1 && cid2 > -1) {
				jsonParam.put("cid0", cid0);
				jsonParam.put("cid1", cid1);
				jsonParam.put("cid2", cid2);
			}
			
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getOrderNewList&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				result.setMsg(jsonObject.optString("msg"));
				// The list is built only when errorcode is 0 and data.list is an array; an empty
				// array yields an empty list rather than null.
				if (errorcode == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					if (data != null) {
						JSONArray array = data.optJSONArray("list");
						List<OrderBean> list = null;
						if (array != null) {
							list = new ArrayList<OrderBean>();
							for (int i=0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								OrderBean bean = new OrderBean(object);
								if (bean != null) {
									list.add(bean);
								}
							}
							this.orderlist = list;
							result.setResuft(list);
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
	
	/**
	 * 删除清单
	 * @param orderId
	 * @return
	 */
	public HttpResult deleteOrder(String orderId) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("orderid", orderId);
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=deleteOrder&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					// Unlike the other calls, a missing errorcode here reads as 0, since optInt is
					// called without a fallback.
					int errorcode = json.optInt("errorcode");
					result.setErrorcode(errorcode);
					String msg = json.optString("msg");
					result.setMsg(msg);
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
	 * 更新订单留言
	 * @param orderId
	 * @param comment
	 * @param score
	 * @return 始终返回true
	 */
	public boolean updateComment(String orderId, String comment, int score) {
		return true;
	}
}
