/*
 * Wraps the shop server's mobile endpoints and turns their JSON replies into HttpResult objects
 * for the UI. Each request method builds a JSON parameter object, posts it through the one shared
 * HttpCom, and records the HTTP status. Only on status 200 does it read the body, and for most
 * calls only when the reply's errorcode is 0. Goods queries and favourites are passed on to
 * GoodsCom and CollectionCom with fixed sort keys and -1 or null for the filters they don't use.
 * getShops builds its list locally without any request.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.GroupBean;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.Store;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCom {
	
	/**
	 * Values for the order argument of getStoreList; any other value leaves the order key out of
	 * the request.
	 */
	public static final int STORE_SORT_BY_PRICE = 0; //按服务价格排序
	public static final int STORE_SORT_BY_DISTANCE = 1; // 按距离

	/**
	 * Values for the sort argument; getStoreList treats every value other than SORT_DESC as
	 * ascending, not just SORT_ASC.
	 */
	public static final int SORT_DESC = 0;
	public static final int SORT_ASC = 1;
	
	private static final String Tag = "ShopCom";

	/**
	 * One HttpCom shared by every request method, since there is only one ShopCom instance.
	 */
	private HttpCom httpCom = new HttpCom();

	private ShopCom() {

	}

	/**
	 * The holder class creates the instance only when getInstance first touches it, and the JVM
	 * runs that class initialisation once even when callers race.
	 */
	private static class Holder {
		public static final ShopCom instance = new ShopCom();
	}

	public static ShopCom getInstance() {
		return Holder.instance;
	}

	/**
	 * Returns the list built in memory by getData; nothing is fetched from the server.
	 */
	public List<BusinessInfo> getShops() {
		return getData();
	}

	/**
	 * 某个分类的门店列表
	 * @param guid
	 * @param ResguidType
	 * @return
	 */
	public HttpResult getStoreList(String guid, String ResguidType, double lng, double lat){
		// First page of ten stores, sorted by service price in descending order.
		return getStoreList(guid, ResguidType, 1, 10, lng, lat, STORE_SORT_BY_PRICE, SORT_DESC);
	}
	
	/**
	 * 获取当前某家居分类下的店铺列表
	 * @param guid - 当前分类的id
	 * @param ResguidType - 作为store_id传递
	 * @param pageNumber - 页码
	 * @param pageSize - 每页数量
	 * @param lng - 经度
	 * @param lat - 纬度
	 * @param order - 按距离或者价格(0: 价格 1: 距离)
	 * @param sort - 逆序或正序(0: desc 其他: asc)
	 * @return
	 */
	public HttpResult getStoreList(String guid, String ResguidType, int pageNumber, int pageSize, double lng, double lat, int order, int sort) {
		HttpResult result = new HttpResult();
		String url = "http://shop.example/loupan.php?c=mobile&a=getStoreListByResGuid&v=v1";
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("guid", guid);
			// A null or empty ResguidType sends no store_id key at all, rather than an empty
			// value.
			if (ResguidType != null && !ResguidType.equals("")) {
				jsonParam.put("store_id", ResguidType);
			}

			// 分页数据
            if(pageNumber > 0) {
                jsonParam.put("page", pageNumber);
            }
			if (pageSize > 0) {
				jsonParam.put("size", pageSize);
			}

			jsonParam.put("lng", lng);
			jsonParam.put("lat", lat);
			
			// An order value other than 0 or 1 adds no order key.
			if(order == STORE_SORT_BY_PRICE) {
				jsonParam.put("order", "sg_price");
			} else if(order == STORE_SORT_BY_DISTANCE) {
				jsonParam.put("order", "sg_distance");
			}
			
			if(sort == SORT_DESC) {
				jsonParam.put("sort", "desc");
			} else {
				jsonParam.put("sort", "asc");
			}

			Response re = httpCom.post(url, jsonParam);
			// The status is stored before the body is checked, so callers can tell an HTTP failure
			// from an empty list.
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == HttpStatus.SC_OK) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					Logger.info(Tag, "getStoreList:" + json.toString());
					JSONObject data = json.optJSONObject("data");
					if (data != null) {
						// Count and list are each set only if their key is present, so a reply
						// without total_num leaves the count untouched.
						if (data.has("total_num")) {
							result.setCount(data.optInt("total_num"));
						}
						if (data.has("list")) {
							List<Goods> goodsList = new ArrayList<Goods>();
							JSONArray arr = data.optJSONArray("list");
							// Each store is parsed with the caller's coordinates, latitude passed
							// first, so the parser can work out distances.
							goodsList = JsonParser.getInstance().getStoreList(
									arr, lat, lng);
							result.setResuft(goodsList);
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据store id获取店铺详细信息
	 * 
	 * @param storeId
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public HttpResult getStoreDetailInfo(String storeId, double longitude, double latitude) {
		// Wraps the bare id and coordinates in a Store so both overloads share one request path.
		Store store = new Store();
		store.setId(storeId);
		store.setLongitude(longitude);
		store.setLatitude(latitude);
		return getStoreDetailInfo(store);
	}

	/**
	 * 根据store id获取店铺详细信息
	 * 
	 * @param store
	 * @return
	 */
	public HttpResult getStoreDetailInfo(Store store) {
		HttpResult result = new HttpResult();
		
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("store_id", store.getId());
			jsonParam.put("lng", store.getLongitude());
			jsonParam.put("lat", store.getLatitude());

			Response re = httpCom.post("http://shop.example/loupan.php?c=mobile&a=storeDetail&v=v1", jsonParam);
			
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == HttpStatus.SC_OK) {
				JSONObject jsonObject = re.asJSONObject();
				// A missing errorcode reads as -1, so a reply without one never counts as success.
				int errorcode = jsonObject.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);

				if(errorcode == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// The parsed Store does not carry the id from the reply; the requested id is
					// set on it, and its distance is computed from the caller's coordinates.
					Store storeBean = new Store(data);
					storeBean.setId(store.getId());
					storeBean.genDistance(store.getLongitude(), store.getLatitude());
					
					result.setResuft(storeBean);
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
	 * getRecommentGoods
	 * 
	 * @param storeId
	 * @return
	 */
	public HttpResult getRecommentGoods(String storeId) {
		// Recommended goods are the store's goods ordered by sg_id with no group, style, price,
		// paging or keyword filter (null or -1 means unused).
		return GoodsCom.getInstance().getGoodsList(storeId, "sg_id", null, null, null, null, -1, -1, -1, -1, null);
	}

	/**
	 * getHotGoods
	 * 
	 * @param storeId
	 * @return
	 */
	public HttpResult getHotGoods(String storeId, String guid, int pageNumber, int pageSize, String keyword) {
		// Hot goods differ from new goods only in the sort key: sales volume here, sg_id in
		// getNewGoods.
		return GoodsCom.getInstance().getGoodsList(storeId, "sg_sale_volume", guid, null, null, null, -1, -1, pageNumber, pageSize, keyword);
	}

	/**
	 * getNewGoods
	 * 
	 * @param storeId
	 * @return
	 */
	public HttpResult getNewGoods(String storeId, String guid, int pageNumber, int pageSize, String keyword) {
		return GoodsCom.getInstance().getGoodsList(storeId, "sg_id", guid, null, null, null, -1, -1, pageNumber, pageSize, keyword);
	}

	/**
	 * 第一步先获取店铺所有的一级分组及其包含的二级分组信息 通过店铺id返回组成员id及组名
	 * 
	 * @param storeId
	 * @return
	 */
	public HttpResult getGroupInfoByStore(String storeId) {
		Store store = new Store();
		store.setId(storeId);
		
		return getGroupInfoByStore(store);
	}

	/**
	 * 第一步先获取店铺所有的一级分组及其包含的二级分组信息 通过店铺id返回组成员id及组名
	 * 
	 * @param store
	 * @return
	 */
	public HttpResult getGroupInfoByStore(Store store) {
		// Returns a Store holding only the requested id and its group list; callers then use those
		// group ids in getGoodsByGroup.
		HttpResult result = new HttpResult();

		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("store_id", store.getId());

			Response response = httpCom
					.post("http://shop.example/loupan.php?c=mobile&a=getStoreGoodsGroup&v=v1",
							jsonParam);
			
			int code = response.getHttpResponse().getStatusLine()
					.getStatusCode();
			result.setCode(code);
			if (code == HttpStatus.SC_OK) {
				JSONObject json = response.asJSONObject();
				int errorcode = json.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = json.optString("msg");
				result.setMsg(msg);

				if(errorcode == 0) {
					JSONObject data = json.optJSONObject("data");
					JSONArray groupsJson = data.optJSONArray("list");
					// With errorcode 0 but no list array, no result object is set even though the
					// call succeeded.
					if(groupsJson != null) {
						List<GroupBean> groups = new ArrayList<GroupBean>();
						// Groups stay in server order; each array element becomes one GroupBean.
						for(int i = 0; i < groupsJson.length(); i++) {
							JSONObject groupJson = groupsJson.optJSONObject(i);
							GroupBean groupBean = new GroupBean(groupJson);
							groups.add(groupBean);
						}
						
						Store storeBean = new Store();
						storeBean.setId(store.getId());
						storeBean.setGroup(groups);
						
						result.setResuft(storeBean);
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
	 * 通过分组ID获取该分组下所有的商品
	 * 
	 * @param storeId
	 * @param groupParentId
	 * @param groupChildId
	 * @return
	 */
	public HttpResult getGoodsByGroup(String storeId, String guid, String groupParentId, String groupChildId, int pageNumber, int pageSize, String keyword) {
		// Filters by parent and child group ids; a null sort key leaves ordering to GoodsCom.
		return GoodsCom.getInstance().getGoodsList(storeId, null, guid, groupParentId, groupChildId, null, -1, -1, pageNumber, pageSize, keyword);
	}

	/**
	 * 获取服务分类(如果为-1则获取所有服务分类，否则获取当前一级分类下的所有二级分类)
	 * @param cid0
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public HttpResult getFilterTypes(int cid0, int pageNumber, int pageSize) {
		HttpResult result = new HttpResult();

		JSONObject jsonParam = new JSONObject();
		try {
			// A cid0 of 0 or more asks for that category's subcategories; -1 or below sends a
			// fixed text label in its place, which asks for every top-level category.
			if(cid0 > -1) {
					jsonParam.put("cid0", cid0);
			} else { //requet for all goods type
				jsonParam.put("cid0", "菜单分类");
			}
			// Page and num are always sent, even when zero or negative, unlike getStoreList.
			jsonParam.put("page", pageNumber);
			jsonParam.put("num", pageSize);

			Response response = httpCom
					.post("http://shop.example/loupan.php?c=mobile&a=getFilterTypes&v=v1",
							jsonParam);
			
			int code = response.getHttpResponse().getStatusLine()
					.getStatusCode();
			result.setCode(code);
			if (code == HttpStatus.SC_OK) {
				JSONObject json = response.asJSONObject();
				int errorcode = json.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = json.optString("msg");
				result.setMsg(msg);

				if(errorcode == 0) {
					JSONObject data = json.optJSONObject("data");
					// cid0 is handed to MenuFilterTypes as well, so the parsed object knows
					// whether it holds top-level or sub categories.
					MenuFilterTypes filter = new MenuFilterTypes(data, cid0);
					result.setResuft(filter);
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
	 * 通过商品分类获取该分组下所有的商品
	 * 
	 * @param storeId
	 * @param style
	 * @param priceFrom
	 * @param priceTo
	 * @return
	 */
	public HttpResult getGoodsByFilterTypes(String storeId, String style, String guid, int priceFrom, int priceTo, int pageNumber, int pageSize, String keyword) {
		// Price bounds go to GoodsCom as given; -1 is the value the other callers use for no
		// bound.
		return GoodsCom.getInstance().getGoodsList(storeId, null, guid, null, null, style, priceFrom, priceTo, pageNumber, pageSize, keyword);
	}
	
	/**
	 * 收藏店铺
	 * @param id 店铺id
	 * @return
	 */
	public HttpResult addFavouriteStore(String id) {
        // Favourites go through CollectionCom with the STORE type; ShopCom adds nothing to the
        // request.
        return CollectionCom.getInstance().addFavourite(CollectionCom.Type.STORE,id);
	}
	
	/**
	 * 删除收藏的店铺
	 * @param id 店铺id
	 * @return
	 */
	public HttpResult deleteFavouriteStore(String id) {
        return CollectionCom.getInstance().deleteFavourite(CollectionCom.Type.STORE,id);
	}

	/**
	 * Builds ten BusinessInfo entries in a fixed order, each with bid "1", empty address and
	 * location URL, and a distance text in desc.
	 */
	private List<BusinessInfo> getData() {
		List<BusinessInfo> list = new ArrayList<BusinessInfo>();
		// A new Random on each call, so every call gives new prices, each from 0 to 999.
		Random r = new Random();

		BusinessInfo b1 = new BusinessInfo();
		b1.setBid("1");
		b1.setName("好百年");
		b1.setArea("二环路");
		b1.setAddress("");
		b1.setDesc("200米");
		b1.setPrice(r.nextInt(1000));
		b1.setLocationUrl("");

		list.add(b1);

//		b2
		BusinessInfo b2 = new BusinessInfo();
		b2.setBid("1");
		b2.setName("详光家具城");
		b2.setArea("杨桥西路");
		b2.setAddress("");
		b2.setDesc("400米");
		b2.setPrice(r.nextInt(1000));
		b2.setLocationUrl("");

		list.add(b2);

//		b3
		BusinessInfo b3 = new BusinessInfo();
		b3.setBid("1");
		b3.setName("川正家具城");
		b3.setArea("金山榕城广场附近");
		b3.setAddress("");
		b3.setDesc("400米");
		b3.setPrice(r.nextInt(1000));
		b3.setLocationUrl("");
		
		list.add(b3);

//		b4
		BusinessInfo b4 = new BusinessInfo();
		b4.setBid("1");
		b4.setName("TH家具城");
		b4.setArea("二环路天虹对面 ");
		b4.setAddress("");
		b4.setDesc("700米");
		b4.setPrice(r.nextInt(1000));
		b4.setLocationUrl("");
		
		list.add(b4);

		// b5
		BusinessInfo b5 = new BusinessInfo();
		b5.setBid("1");
		b5.setName("喜盈门建材家具广场");
		b5.setArea("福州市连江北路293号");
		b5.setAddress("");
		b5.setDesc("900米");
		b5.setPrice(r.nextInt(1000));
		b5.setLocationUrl("");

		list.add(b5);

//		b6
		BusinessInfo b6 = new BusinessInfo();
		b6.setBid("1");
		b6.setName("你可居");
		b6.setArea("汉阳路83号");
		b6.setAddress("");
		b6.setDesc("1200米");
		b6.setPrice(r.nextInt(1000));
		b6.setLocationUrl("");
		
		list.add(b6);

//		b7
		BusinessInfo b7 = new BusinessInfo();
		b7.setBid("1");
		b7.setName("家乐福家居");
		b7.setArea("二坏77号");
		b7.setAddress("");
		b7.setDesc("1500米");
		b7.setPrice(r.nextInt(1000));
		b7.setLocationUrl("");
		
		list.add(b7);

//		b8
		BusinessInfo b8 = new BusinessInfo();
		b8.setBid("1");
		b8.setName("国际家具城");
		b8.setArea("福马路肿瘤医院对面");
		b8.setAddress("");
		b8.setDesc("2200米");
		b8.setPrice(r.nextInt(1000));
		b8.setLocationUrl("");
		
		list.add(b8);

//		b9
		BusinessInfo b9 = new BusinessInfo();
		b9.setBid("1");
		b9.setName("中亭美居");
		b9.setArea("福马路");
		b9.setAddress("");
		b9.setDesc("2400米");
		b9.setPrice(r.nextInt(1000));
		b9.setLocationUrl("");
		
		list.add(b9);

//		b10
		BusinessInfo b10 = new BusinessInfo();
		b10.setBid("1");
		b10.setName("欧派厨艺");
		b10.setArea("西校路大洋百货");
		b10.setAddress("");
		b10.setDesc("2500米");
		b10.setPrice(r.nextInt(1000));
		b10.setLocationUrl("");
		
		list.add(b10);

		return list;
	}
}
