/*
 * Client for store and flash-sale requests. Most methods post a JSON body to an AppConfig URL
 * through one ApiClient and wrap the outcome in an ApiResponse. The goods searches delegate to
 * GoodsCache, and addStore and removeStore delegate to HomeDataApi2. The detail, nearby, menu
 * filter and group requests record the HTTP status and, on 200 with a JSON body, read errorcode
 * (default -1) and msg; data is set only after the payload parses. Exceptions are printed and the
 * partly filled response is returned. createSampleShops builds a fixed local list without any
 * request.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.GroupBean;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.tq.home.im.business.ArticleInfo;

public class StoreService {
	private ApiClient httpClient = new ApiClient();

	public static StoreService getInstance() {
		return StoreServiceHolder.instance;
	}

	StoreService() {
	}

	/**
	 * Builds ten hard-coded ArticleInfo entries in a fixed order, each with a title, a content
	 * text and a distance text in metres as summary; only count varies, drawn at random from 0 to
	 * 999.
	 */
	private List createSampleShops() {
		List l = new ArrayList();

		ArticleInfo a1 = null;
		// A new Random is made on every call, so counts differ between calls.
		Random random=new Random();
		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("好百年");
		a1.setContent("二环路");
		a1.setAuthor("");
		a1.setSummary("200米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("详光家具城");
		a1.setContent("杨桥西路");
		a1.setAuthor("");
		a1.setSummary("400米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("川正家具城");
		a1.setContent("金山榕城广场附近");
		a1.setAuthor("");
		a1.setSummary("400米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("TH家具城");
		a1.setContent("二环路天虹对面 ");
		a1.setAuthor("");
		a1.setSummary("700米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("喜盈门建材家具广场");
		a1.setContent("福州市连江北路293号");
		a1.setAuthor("");
		a1.setSummary("900米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("你可居");
		a1.setContent("汉阳路83号");
		a1.setAuthor("");
		a1.setSummary("1200米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("家乐福家居");
		a1.setContent("二坏77号");
		a1.setAuthor("");
		a1.setSummary("1500米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("国际家具城");
		a1.setContent("福马路肿瘤医院对面");
		a1.setAuthor("");
		a1.setSummary("2200米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("中亭美居");
		a1.setContent("福马路");
		a1.setAuthor("");
		a1.setSummary("2400米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		a1 = new ArticleInfo();
		a1.setUrl("1");
		a1.setTitle("欧派厨艺");
		a1.setContent("西校路大洋百货");
		a1.setAuthor("");
		a1.setSummary("2500米");
		a1.setCount(random.nextInt(1000));
		a1.setLink("");
		l.add(a1);

		return l;
	}

	/**
	 * 闪购商店详情
	 */
	public ApiResponse fetchStoreGroups(Store shop) {
		// On success data is a new Store holding only the requested id and the parsed groups, not
		// the caller's shop object; a missing data or list leaves data unset.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.storeDetailUrl;

		try {

			JSONObject jsonParams = new JSONObject();
			// shop must be non-null; only its id is sent.
			jsonParams.put("store_id", shop.getId());

			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,
					jsonParams);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObject = rsp.getJson();
				if (jsonObject != null) {
					// A body without errorcode reads as -1 and so counts as a failure.
					int errCode = jsonObject.optInt("errorcode", -1);
					response.setResultCode(errCode);
					String msg = jsonObject.optString("msg");
					response.setMessage(msg);
					if (errCode == 0) {
						JSONObject dataJson = jsonObject.optJSONObject("data");
						if (dataJson != null) {
							JSONArray jsonArray = dataJson.optJSONArray("list");
							if (jsonArray != null) {
								List<GroupBean> list = new ArrayList<GroupBean>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray
											.optJSONObject(i);
									// optJSONObject gives null for a non-object element, and that
									// null goes straight to the GroupBean constructor.
									GroupBean group = new GroupBean(jsonObj);
									list.add(group);
								}

								Store store = new Store();
								store.setId(shop.getId());
								store.setGroup(list);
								response.setData(store);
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
		} catch (com.nd.android.net.http.ApiException e) {
			e.printStackTrace();
		}

		// The status code is set even when parsing stops early, so it is the first thing to check.
		return response;
	}

	/**
	 * 按id搜索
	 * @param id
	 */
	public ApiResponse searchById(String id) {
		// Passes the id as the first argument with sort key sg_id, null filters, -1 for the four
		// numeric arguments including page and size, a null text and true.
		return GoodsCache.getInstance().searchGoods(id, "sg_id",null,
				null, null, null, null, null, null, null, null, -1, -1,
				-1, -1, null, true);
	}

	/**
	 * 闪购周边
	 */
	public ApiResponse fetchStoresNearby(String guid, double longitude,
			double latitude) {
		// On success data is a Store built from the data object, with its id then overwritten by
		// guid; a null data object is passed to the Store constructor as it is.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.nearbyStoreUrl;

		try {

			JSONObject jsonParams = new JSONObject();
			jsonParams.put("guid", guid);
			jsonParams.put("longitude", longitude);
			jsonParams.put("latitude", latitude);

			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,
					jsonParams);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObject = rsp.getJson();
				if (jsonObject != null) {
					int errCode = jsonObject.optInt("errorcode", -1);
					response.setResultCode(errCode);
					String msg = jsonObject.optString("msg");
					response.setMessage(msg);
					if (errCode == 0) {
						JSONObject dataJson = jsonObject.optJSONObject("data");
						Store store = new Store(dataJson);
						store.setId(guid);
						response.setData(store);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (com.nd.android.net.http.ApiException e) {
			e.printStackTrace();
		}

		return response;
	}
	
	/**
	 * 销量分页搜索
	 * 
	 * @param page
	 *            页码
	 * @param size
	 *            每页条数
	 */
	public ApiResponse searchBySalesVolume(String guid, String fid,int page, int size,String text) {
		// Same GoodsCache search as searchByIdOrder but keyed on sg_sale_volume; page, size and
		// text are passed through.
		return GoodsCache.getInstance().searchGoods(guid, "sg_sale_volume", fid,
				null, null, null, null, null, null, null, null, -1, -1,
				page, size, text, true);
	}

	/**
	 * 按id排序分页搜索
	 */
	public ApiResponse searchByIdOrder(String guid, String fid, int page, int size, String text) {
		// Identical to searchBySalesVolume except for the sg_id sort key.
		return GoodsCache.getInstance().searchGoods(guid, "sg_id", fid,
				null, null, null, null, null, null, null, null, -1, -1,
				page, size, text, true);
	}
	
	
	/**
	 * 闪购商店菜单筛选条件
	 * @param id guid
	 * @param cid0 自定义类别0
	 * @param cid1 自定义类别1
	 */
	public ApiResponse fetchMenuFilterTypes(String id,int cid0,int cid1,int page,int size){
		// guid is sent only when non-empty and each category only when it is zero or more, so -1
		// means no filter; page and size are always sent.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.menuFilterTypesUrl;
		
		try{
			JSONObject jsonParams = new JSONObject();
			if(!TextUtils.isEmpty(id)){
				jsonParams.put("guid", id);				
			}
			if(cid0 > -1){
				jsonParams.put("cid0", cid0);
			}
			if(cid1 > -1){
				jsonParams.put("cid1", cid1);
			}
			jsonParams.put("page", page);
			jsonParams.put("size", size);
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,jsonParams);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if(code == 200){
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					int errCode = jsonObject.optInt("errorcode", -1);
					response.setResultCode(errCode);
					String msg = jsonObject.optString("msg");
					response.setMessage(msg);
					if(errCode == 0){
						JSONObject dataJson = jsonObject.optJSONObject("data");
						// cid0 and cid1 go to MenuFilterTypes as given, including -1 when they
						// were left out of the request.
						MenuFilterTypes t = new MenuFilterTypes(dataJson,cid0,cid1);
						response.setData(t);
					}
					
				}
			}
			
			
		}catch (JSONException e) {
			e.printStackTrace();
		
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (com.nd.android.net.http.ApiException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	public ApiResponse fetchStoresNearby(String guid, String fid, double pricelng,
			double pricelat) {
		// Requests the first page of 10 stores, with order 0 giving sg_price and sort 0 giving
		// desc. This overload differs from the other fetchStoresNearby only by its second
		// parameter type, String here and double there.
		return searchStoresByLocation(guid,fid, 1, 10, pricelng, pricelat, 0, 0); 
	}
	
	public ApiResponse searchStoresByLocation(String guid, String fid, int page,
			int size, double pricelng, double pricelat,int order,int sort) {
		// Unlike the other request methods this one never reads errorcode or msg, so the result
		// code is not set here.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.storeListUrl;
		
		try{
			JSONObject jsonParams = new JSONObject();
			
			jsonParams.put("guid", guid);
			
			// store_id is sent only for a non-null, non-empty fid; page and size only when
			// positive.
			if(fid != null && !fid.equals("")){
				jsonParams.put("store_id", fid);				
			}
			
			if (page > 0) {
				jsonParams.put("page", page);
			}
			if (size > 0) {
				jsonParams.put("size", size);
			}
			
			jsonParams.put("lng", pricelng);
			jsonParams.put("lat", pricelat);
			
			// order 0 sends sg_price, 1 sends sg_distance, and any other value sends no order key;
			// sort 0 sends desc and every other value asc. Example: order 1 with sort 2 sends
			// sg_distance asc.
			if(order == 0){
				jsonParams.put("order","sg_price");
			}else if(order == 1){
				jsonParams.put("order","sg_distance");
			}
			
			if(sort == 0){
				jsonParams.put("sort","desc");
			}else{
				jsonParams.put("sort","asc");
			}

			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url, jsonParams);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			
			if(code == 200){
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					// The raw JSON stays as data when there is no list, so a caller may receive
					// either a JSONObject or a List of Store.
					response.setData(jsonObject);
					JSONObject dataJson = jsonObject.optJSONObject("data");
					//在response的data中存放商店列表，在totalNum中存放商店总数
					if(dataJson != null){
						// totalNum counts all matching stores, not just this page.
						if(dataJson.has("total_num")){
							//total_num表示符合条件的商店总数
							int total_num = dataJson.optInt("total_num");
							response.setTotalNum(total_num);
						}
						
						if(dataJson.has("list")){
							String key = "list";
							List<Store> datas = new ArrayList<Store>();
							JSONArray dataArray = dataJson.optJSONArray(key);
							// The coordinates go to getStoreList as latitude then longitude, the
							// reverse of this method's parameter order.
							datas = JsonParser.getInstance().getStoreList(dataArray,pricelat,pricelng);
							response.setData(datas);
						}
					}
				}
			}
		}catch (Exception e) {
            // This method catches every Exception, unlike the narrower catches elsewhere in this
            // class.
            e.printStackTrace();
        }
		return response;
	}

	public ApiResponse fetchStoreGroupsById(String id) {
		// Wraps a bare id in a Store so fetchStoreGroups can read it back through getId.
		Store store = new Store();
		store.setId(id);
		return fetchStoreGroups(store);
	}

	/**
	 * Each call builds a fresh list with new random counts.
	 */
	public List getSampleShops() {
		return createSampleShops();
	}

	public ApiResponse fetchGroupsByGuid(String guid) {
		// Here data is read as a top-level array rather than an object holding list, and each
		// GroupBean is built with the extra argument 1, unlike fetchStoreGroups.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.storeGroupListUrl;

		try {

			JSONObject jsonParams = new JSONObject();
			jsonParams.put("guid", guid);

			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,
					jsonParams);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObject = rsp.getJson();
				if (jsonObject != null) {
					int errCode = jsonObject.optInt("errorcode", -1);
					response.setResultCode(errCode);
					String msg = jsonObject.optString("msg");
					response.setMessage(msg);
					if (errCode == 0) {
						// A data value that is not an array leaves data unset while the result
						// code still reads 0.
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						if (jsonArray != null) {
							List<GroupBean> list = new ArrayList<GroupBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray
										.optJSONObject(i);
								GroupBean group = new GroupBean(jsonObj, 1);
								list.add(group);
							}

							Store store = new Store();
							store.setId(guid);
							store.setGroup(list);
							response.setData(store);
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
		} catch (com.nd.android.net.http.ApiException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Passes SchemeCategory.BUSINESS and the id to HomeDataApi2.getCategoryItems and returns its
	 * response unchanged.
	 */
	public ApiResponse addStore(String id) {
		// Adding and removing a store both go through the favourites as BUSINESS items.
		return HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.BUSINESS, id);
	}

	/**
	 * Differs from addStore only in calling getCategoryItemsByOrder.
	 */
	public ApiResponse removeStore(String id) {
		return HomeDataApi2.getInstance().getCategoryItemsByOrder(SchemeCategory.BUSINESS, id);
	}
}
