/*
 * Wraps the shopping-cart HTTP endpoints for adding, listing, deleting and updating cart goods.
 * Each one posts a JSON body and copies the HTTP status, plus the body's errorcode and msg, into
 * an HttpResult. The single-item and id-based overloads wrap their argument in a one-element list
 * and delegate to the list form, so only the list forms build requests. A successful listing
 * stores its parsed stores in the public list field, and getSimilarGoods saves and restores that
 * field around its own query. Every caller of getInstance shares one instance, and with it that
 * field and the HttpCom client.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.tq.home.bean.Store;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartCom {

	/**
	 * The instance is built the first time getInstance touches this nested class, because the JVM
	 * initializes a class only once.
	 */
	private static class Holder {
		public final static ShoppingCartCom instance = new ShoppingCartCom();
	}

	private final static String Tag = "ShoppingCartCom";
	private HttpCom httpCom = new HttpCom();

	/**
	 * Holds the last list parsed by getShoppingCartLists when errorcode was 0. Any other outcome
	 * leaves it unchanged, and it is null until the first such call.
	 */
	public List<ShopCartBean> list = null;

	private ShoppingCartCom() {
	}

	public static ShoppingCartCom getInstance() {
		return Holder.instance;
	}

	/**
	 * Builds a Goods carrying only the guid, num, remark and a Store holding just its id. Note
	 * that the list form reads the quantity through getChooseNum.
	 */
	public HttpResult addGoods(String cid, int num, String remark, String storeId) throws HttpAuthException, HttpServerException, HttpException,
			JSONException {
		Goods bean = new Goods();
		bean.goodsGuid = cid;
		bean.num = num;
		bean.remark = remark;
		Store store = new Store();
		store.setId(storeId);
		bean.setStore(store);
		return addGoods(bean);
	}

	public HttpResult addGoods(Goods bean) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		List<Goods> gb = new ArrayList<Goods>();
		gb.add(bean);
		return addGoods(gb);
	}

	public HttpResult addGoods(List<Goods> cart) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < cart.size(); i++) {
			JSONObject jsonGood = new JSONObject();
			jsonGood.put("goods_guid", cart.get(i).getGoodsGuid());
			// Each item needs a non-null Store, since getStore().getId() is called without a
			// check.
			jsonGood.put("store_id", cart.get(i).getStore().getId());
			// Quantities of 1 or less are sent as 1. For example, chooseNum 3 sends 3, while 0 or
			// -2 sends 1.
			if (cart.get(i).getChooseNum() > 1) {
				jsonGood.put("num", cart.get(i).getChooseNum());
			} else {
				jsonGood.put("num", 1);
			}
			// A null or empty remark leaves the key out of the item altogether.
			if (cart.get(i).remark != null && !cart.get(i).remark.equals("")) {
				jsonGood.put("remark", cart.get(i).remark);
			}
			jsonArray.put(jsonGood);
		}

		jsonParam.put("goods", jsonArray);
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=addshoplist&v=v1", jsonParam);
		// The status is stored whatever it is. For any status other than 200, errorcode and msg
		// keep HttpResult's defaults.
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) { // 访问成功
			JSONObject jsonObject = re.asJSONObject();
			if (null != jsonObject) {
				Logger.info(Tag, "addGoods:" + jsonObject.toString());
			}
			// A null body gives errorcode -1, and so does a body that lacks the errorcode key.
			result.setErrorcode(null != jsonObject ? jsonObject.optInt("errorcode", -1) : -1);
			result.setMsg(null != jsonObject ? jsonObject.optString("msg") : null);
		}
		return result;
	}

	public HttpResult getShoppingCartList(int page, int size, double lng, double lat) throws HttpAuthException, HttpServerException,
			HttpException, JSONException {
		// Passing -1 for all three category ids keeps the cid filter out of the request.
		return getShoppingCartLists(page, size, lng, lat, -1, -1, -1);
	}

	public HttpResult getSimilarGoods(int page, int size, int cid0, int cid1, int cid2) {
		try {
			// getShoppingCartLists overwrites this.list on success, so it is saved here and put
			// back afterwards to keep the cart's own list in the field.
			List<ShopCartBean> cartList = this.list;
			HttpResult result = getShoppingCartLists(page, size, Double.NaN, Double.NaN, cid0, cid1, cid2);
			this.list = cartList;
			if (result != null) {
				// The result holds a ShopCartBean list only when errorcode was 0. Otherwise this
				// reads whatever HttpResult holds by default.
				List<ShopCartBean> list = (List<ShopCartBean>) result.getResuft();
				if (list != null) {
					// Flattens the goods of every store group into one list, and count becomes its
					// size. For example, groups with 2 and 3 goods give count 5. Groups with a
					// null goods list add nothing.
					List<Goods> goods = new ArrayList<Goods>();
					for (ShopCartBean bean : list) {
						if (bean.getGoodsList() != null) {
							goods.addAll(bean.getGoodsList());
						}
					}
					result.setResuft(goods);
					result.setCount(goods.size());
					return result;
				}
			}
			return result;
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed, so callers must handle a null result.
		return null;
	}

	private HttpResult getShoppingCartLists(int page, int size, double lng, double lat, int cid0, int cid1, int cid2) throws HttpAuthException,
			HttpServerException, HttpException, JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		// Each filter is sent only when given: page and size if positive, lng and lat if not NaN,
		// and the cids only if all three are 0 or more. For example, cids (2, -1, 5) send none of
		// them.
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
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getshoplist&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) { // 访问成功
			JSONObject jsonObject = re.asJSONObject();
			if (null != jsonObject) {
				Logger.info(Tag, "getShoppingCartList:" + jsonObject.toString());
			}
			int errorcode = null != jsonObject ? jsonObject.optInt("errorcode", -1) : -1;
			result.setErrorcode(errorcode);
			result.setMsg(null != jsonObject ? jsonObject.optString("msg") : null);
			if (errorcode == 0) {
				// jsonObject cannot be null here, because a null body would have set errorcode to
				// -1.
				JSONObject data = jsonObject.optJSONObject("data");
				List<ShopCartBean> list = new ArrayList<ShopCartBean>();
				// A missing data object still yields an empty list rather than null, and that
				// empty list also replaces the cached one.
				if (data != null) {
					// The parser takes lat before lng, the reverse of this method's parameter
					// order.
					list = JsonParser.getInstance().getShopCartBean(data, lat, lng);
				}
				result.setResuft(list);
				this.list = list;
			}
		}
		return result;
	}

	public HttpResult deleteGoods(String guid) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		Goods bean = new Goods();
		bean.setGoodsGuid(guid);
		return deleteGoods(bean);
	}

	public HttpResult deleteGoods(Goods bean) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		List<Goods> list = new ArrayList<Goods>();
		list.add(bean);
		return deleteGoods(list);
	}

	public HttpResult deleteGoods(List<Goods> cart) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < cart.size(); i++) {
			// Only each item's guid is sent, which is why the guid-only overload can build a bare
			// Goods.
			jsonArray.put(cart.get(i).getGoodsGuid());
		}

		jsonParam.put("guids", jsonArray);
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=deleteGoodsFromCart&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) { // 访问成功
			JSONObject jsonObject = re.asJSONObject();
			if (null != jsonObject) {
				Logger.info(Tag, "deleteGoods:" + jsonObject.toString());
			}
			result.setErrorcode(null != jsonObject ? jsonObject.optInt("errorcode", -1) : -1);
			result.setMsg(null != jsonObject ? jsonObject.optString("msg") : null);
		}
		return result;
	}

	public HttpResult updateGoods(String cid, int num, String remark) {
		Goods bean = new Goods();
		bean.goodsGuid = cid;
		bean.num = num;
		bean.remark = remark;
		return updateGoods(bean);
	}

	public HttpResult updateGoods(Goods bean) {
		List<Goods> gb = new ArrayList<Goods>();
		gb.add(bean);
		return updateGoods(gb);
	}

	public HttpResult updateGoods(List<Goods> cart) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < cart.size(); i++) {
			JSONObject jsonGood = new JSONObject();
			try {
				jsonGood.put("guid", cart.get(i).getGoodsGuid());
				// num is sent only when positive, and remark only when non-empty, so zero or blank
				// values leave the server's stored values untouched in the request.
				if (cart.get(i).getNum() > 0) {
					jsonGood.put("num", cart.get(i).getNum());
				}
				if (cart.get(i).remark != null && !cart.get(i).getRemark().equals("")) {
					jsonGood.put("remark", cart.get(i).getRemark());
				}
				jsonArray.put(jsonGood);

				jsonParam.put("cart", jsonArray);
				Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=updateGoodsInCart&v=v1", jsonParam);
				int code = re.getHttpResponse().getStatusLine().getStatusCode();
				result.setCode(code);
				if (code == 200) { // 访问成功
					JSONObject jsonObject = re.asJSONObject();
					if (null != jsonObject) {
						Logger.info(Tag, "updateGoods:" + jsonObject.toString());
					}
					result.setErrorcode(jsonObject.optInt("errorcode", -1));
					result.setMsg(jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
				// Exceptions are printed and the loop moves on. The returned result holds whatever
				// status and codes were last set.
				e.printStackTrace();
			} catch (HttpAuthException e) {
				e.printStackTrace();
			} catch (HttpServerException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
