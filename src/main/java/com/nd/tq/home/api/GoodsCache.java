/*
 * Client-side service for goods data: each load method builds a JSON request body, POSTs it
 * through the ApiClient, and turns the reply into an ApiResponse carrying the HTTP status, the
 * server's errorcode and msg where read, and Goods objects as data. The caught API and JSON
 * exceptions are printed rather than thrown, and the partly filled response is returned. A static
 * goods list is cached alongside: LoadGoodsThread and RefreshGoodsThread replace it wholesale,
 * AddGoodsThread appends single items after loadGoodsById succeeds, and deleteGoods removes
 * entries once the server confirms. Location-aware detail methods fill in the last known position,
 * or fixed fallback coordinates, before delegating.
 */
package com.nd.tq.home.api;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;
import com.nd.tq.home.util.LocationHelper;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCache {
	/**
	 * One ApiClient per cache instance; every POST in this class goes through it.
	 */
	private ApiClient client;

	/**
	 * Raw List of Goods shared by every instance because it is static. It is null until a load
	 * thread or setGoods assigns it, and it is written from background threads as well as from the
	 * caller's thread.
	 */
	static List goodsList;

	/**
	 * Package-private; outside the package the instance comes from getInstance.
	 */
	GoodsCache() {
		client = new ApiClient();
	}

	/**
	 * Returns the instance kept in ClientHolder's static field.
	 */
	public static GoodsCache getInstance() {
		return ClientHolder.instance;
	}

	/**
	 * Fire-and-forget: the thread fetches the detail by guid and appends it to goodsList. Nothing
	 * reports completion or failure back to the caller.
	 */
	private void addGoodsAsync(final String guid) {
		Thread t = new AddGoodsThread(this, guid);
		t.start();
	}

	/**
	 * Removes only the first entry whose guid matches, then stops. A null list or no match leaves
	 * the cache unchanged. Each entry is cast to Goods, so the list must hold only Goods.
	 */
	private void removeGoods(String guid){
		for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
			if (((Goods)goodsList.get(i)).getGuid().equals(guid)) {
				goodsList.remove(i);
				break;
			}
		}
	}

	/**
	 * Posts category ids and paging to GOODS_LIST_URL and maps each element of the reply's data
	 * array to a Goods. Data stays null unless the status is 200.
	 */
	public ApiResponse loadGoodsByCategory(int cid0, int cid1, int cid2, int p, int size) {
		ApiResponse response = new ApiResponse();
		String url = AppConfig.GOODS_LIST_URL;
		try {
			JSONObject json = new JSONObject();
			json.put("cid0", cid0);
			json.put("cid1", cid1);
			json.put("cid2", cid2);
			// Any negative page falls back to page 1, e.g. p = -1 sends p = 1, while p = 0 is sent
			// as 0.
			if (p > -1) {
				json.put("p", p);
			}else{
				json.put("p", 1);	
			}
			// Likewise a negative size becomes 20, e.g. size = -5 sends 20.
			if (size > -1) {
				json.put("size", size);
			}else{
				json.put("size", 20);	
			}
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(url, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			List data = null;
			if (code == 200) {
				data = new ArrayList();
				JSONObject resJson = apiResponse.getJson();
				// A missing body or missing data array still yields an empty list rather than
				// null, because the list was created before parsing.
				JSONArray dataArray = resJson == null ? null : resJson.optJSONArray("data");
				if (dataArray != null) {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject goodsJson = dataArray.getJSONObject(i);
						Goods newGoods = new Goods();
						if (goodsJson.has("guid")) {
							newGoods.setGuid(goodsJson.getString("guid"));
						}
						if (goodsJson.has("img")) {
							newGoods.setImage(goodsJson.getString("img"));
						}
						if (goodsJson.has("title")) {
							newGoods.setName(goodsJson.getString("title"));
						}
						// name is read after title, so when both keys are present name wins.
						if (goodsJson.has("name")) {
							newGoods.setName(goodsJson.getString("name"));
						}
						if (goodsJson.has("MatURL")) {
							newGoods.setMatchURL(goodsJson.getString("MatURL"));
						}
						if (goodsJson.has("price")) {
							newGoods.setPrice(goodsJson.getString("price"));
						}
						// Only the value 1 marks the item as goods. Any other number, or a value
						// optInt cannot read as a number (which gives 0), sets false.
						if (goodsJson.has("is_goods")) {
							newGoods.setGoods(goodsJson.optInt("is_goods") == 1 ? true : false);
						}					
						// The requested cid1 is stamped on every item, whatever the server
						// returned.
						newGoods.setCid1(cid1);
						data.add(newGoods);
					}
				}
			}
			// Reached only when no exception occurred. A JSONException partway through leaves data
			// unset but keeps the already recorded status code.
			response.setData(data);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			// The three specific exception types record the server's error message. An
			// ApiException not caught above records only its code.
			response.setMessage(e.getErrorMessage());
		} catch (ResponseException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ServerException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			// The exception's code replaces the HTTP status, so callers see it through
			// getStatusCode.
			response.setStatusCode(e.getCode());
		}
		return response;
	}
	
	/** 按条件筛选商品 */
	public ApiResponse loadFilteredGoods(MenuFilter filter, int fetch_sku,boolean isauthor) {
		// Sends the filter to GOODS_LIST_URL. Category ids equal to -2 and prices below 0 are
		// omitted, while page, size and fetch_sku (as goods_only) are always sent.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.GOODS_LIST_URL;
		try {
			JSONObject json = new JSONObject();
			if(filter.getCid0()!=-2)
				json.put("cid0", filter.getCid0());
			if(filter.getCid1()!=-2)
				json.put("cid1", filter.getCid1());
			if(filter.getCid2()!=-2)
				json.put("cid2", filter.getCid2());
			
			// This runs after the cid puts, so put replaces any cid1 set above; for example, a
			// non-author request with cid1 = 5 in a materials category sends cid1 = -1.
			if (!isauthor&&TextureFlag.isMaterials(filter.getCid0(), filter.getCid1(),
					filter.getCid2()))// 设置不查找材质类
				json.put("cid1", -1);
			
			if(filter.getMin_price()>-1)
				json.put("min_price", filter.getMin_price());
			if (filter.getMax_price()>-1)
				json.put("max_price", filter.getMax_price());			
			json.put("p", filter.getPage());
			json.put("goods_only", fetch_sku);
			json.put("size", filter.getSize());
			// Optional text fields are left out only when null; an empty string is still sent.
			if (filter.getBrand()!=null) {
				json.put("brand", filter.getBrand());
			}
			if (filter.getUse()!=null) {
				json.put("use", filter.getUse());
			}
			if (filter.getColor()!=null) {
				json.put("color", filter.getColor());
			}
			if (filter.getTexture()!=null) {
				json.put("texture", filter.getTexture());
			}
			if (filter.getStyle()!=null) {
				json.put("style", filter.getStyle());
			}
			if (filter.getKeyword() != null) {
				json.put("keyword", filter.getKeyword());
			}
			
			
			
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(url, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			List data = null;
			if (code == 200) {
				data = new ArrayList();
				JSONObject resJson = apiResponse.getJson();
				if (resJson!=null) {
					// errorcode defaults to -1 when absent, so such a reply never reads as 0.
					response.setResultCode(resJson.optInt("errorcode", -1));
					response.setMessage(resJson.optString("msg"));
					JSONArray dataArray = resJson.optJSONArray("data");
					if (dataArray != null) {
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject goodsJson = dataArray.getJSONObject(i);
							Goods newGoods = new Goods();
							if (goodsJson.has("guid")) {
								newGoods.setGuid(goodsJson.getString("guid"));
							}
							if (goodsJson.has("img")) {
								newGoods.setImage(goodsJson.getString("img"));
							}
							if (goodsJson.has("title")) {
								newGoods.setName(goodsJson.getString("title"));
							}
							if (goodsJson.has("name")) {
								newGoods.setName(goodsJson.getString("name"));
							}
							// Unlike loadGoodsByCategory, price is always set, to null when the
							// key is missing, and cid1 is not stamped on the items.
							String price=null;
							if (goodsJson.has("price")) {
								price=goodsJson.getString("price");						
							}
							newGoods.setPrice(price);
							if (goodsJson.has("MatURL")) {
								newGoods.setMatchURL(goodsJson.getString("MatURL"));
							}
							if (goodsJson.has("is_goods")) {
								newGoods.setGoods(goodsJson.optInt("is_goods") == 1 ? true : false);
							}
							data.add(newGoods);
						}
					}
				}
				
			}
			response.setData(data);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ResponseException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ServerException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		}
		return response;
	}

	/**
	 * Maps the filter onto searchGoods. Category ids are sent only when positive, so 0 and -2 both
	 * mean unset here; e.g. cid0 = 3 becomes "3" and cid1 = 0 becomes null. Business, order, sort
	 * and group arguments are null, so searchGoods leaves them out.
	 */
	public ApiResponse loadGoodsForFilter(MenuFilter filter, boolean isauthor) {
		return searchGoods(null,null ,null ,null ,null , filter.getCid0()>0?filter.getCid0()+"":null,filter.getCid1()>0?filter.getCid1()+"":null, filter.getCid2()>0?filter.getCid2()+"":null, filter.getStyle(), filter.getUse(), 
				filter.getTexture(), filter.getMin_price(), filter.getMax_price(), filter.getPage(), filter.getSize(),filter.getKeyword(),isauthor);
	}
	
	/**
	 * Uses the last location from LocationHelper. If none is known, the fixed fallback coordinates
	 * below are sent instead.
	 */
	public ApiResponse loadNearbyGoodsDetail(String guid){
		BDLocation loc = LocationHelper.getLastLocation();
		double lon = 119.327849;// 默认坐标
		double lat = 26.052573;
		if (loc != null) {
			lon = loc.getLongitude();
			lat = loc.getLatitude();
		}
		return loadGoodsDetail(guid,lon, lat);	
	}
	
	/** 根据GUID获取商品详情 */
	public ApiResponse loadGoodsDetail(String guid,double lon,double lat) {
		// Posts guid and coordinates to GOODS_LOCATION_DETAIL_URL. Data is a single Goods, set
		// only on status 200 when the body has a data key. No errorcode or msg is read here.
		ApiResponse response = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("guid", guid);
			json.put("longitude", lon);
			json.put("latitude", lat);
			
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(AppConfig.GOODS_LOCATION_DETAIL_URL, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObj = apiResponse.getJson();
				if (jsonObj != null) {
					Logger.info("getGoodsDetail", jsonObj.toString());
					if (jsonObj.has("data")) {
						// optJSONObject gives null if data is not an object, and that null is
						// passed straight to the Goods constructor.
						JSONObject dataObj = jsonObj.optJSONObject("data");
						Goods newGoods = new Goods(dataObj, 1);
						
						response.setData(newGoods);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ResponseException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ServerException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		}
		return response;
	}
	
	/** 根据GUID获取商品分类详情商品详情*/
	public ApiResponse loadGoodsCategoryDetail(String guid,int page,int pageSize) {
		// Makes two requests. The first reads the item's detail only to learn its three category
		// ids; the second lists that category through loadGoodsByCategory with the given paging.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.GOODS_DETAIL_URL;
		try {
			JSONObject json = new JSONObject();
			json.put("guid", guid);
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(url, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObj = apiResponse.getJson();
				if (jsonObj != null) {
					JSONObject dataObj = jsonObj.optJSONObject("data");
					Goods g = new Goods(dataObj, 1);
					
					// A negative page or size gets the defaults there (page 1, size 20). The
					// detail of the guid itself is not put in the result.
					ApiResponse loadGoodsApi = this.loadGoodsByCategory(g.getCid0(), g.getCid1(), g.getCid2(), page, pageSize);
					// The inner call's status overwrites the outer 200, and its data (a list of
					// Goods, or null) becomes this response's data. Its message is not copied.
					response.setStatusCode(loadGoodsApi.getStatusCode());
					response.setData(loadGoodsApi.getData());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ResponseException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ServerException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		}
		return response;
	}
	
	
	public ApiResponse loadNearbyStoreGoodsDetail(String guid,String store_id){
		// Uses the same location fallback as loadNearbyGoodsDetail, then defers to
		// loadStoreGoodsDetail.
		BDLocation loc = LocationHelper.getLastLocation();
		double lon = 119.327849;// 默认坐标
		double lat = 26.052573;
		if (loc != null) {
			lon = loc.getLongitude();
			lat = loc.getLatitude();
		}	
		return loadStoreGoodsDetail(guid,store_id, lon, lat);	
	}
	/** 根据商品和某一门店GUID获取商品详情 */
	public ApiResponse loadStoreGoodsDetail(String guid,String store_id,double lon,double lat) {
		// Fetches goods detail from GOODS_DETAIL_URL for an optional store and a position. It
		// records errorcode (default -1) and msg from the body before building the Goods.
		ApiResponse response = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("guid", guid);
			// store_id is sent only when non-null and non-empty; otherwise the request carries
			// just the guid and the coordinates.
			if (store_id!=null&&!store_id.equals("")) {
				json.put("store_id", store_id);
			}
			json.put("longitude",lon);
			json.put("latitude", lat);
			
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(AppConfig.GOODS_DETAIL_URL, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObj = apiResponse.getJson();
				if (jsonObj != null) {
					
					response.setResultCode(jsonObj.optInt("errorcode", -1));
					response.setMessage(jsonObj.optString("msg"));
					
					Logger.info("getGoodsDetail", jsonObj.toString());
					if (jsonObj.has("data")) {
						JSONObject dataObj = jsonObj.optJSONObject("data");
						Goods g = new Goods(dataObj, 1);
						// When the item reports exactly one store, a second request to
						// StoreService fills in that store's data. For any other count, the detail
						// is returned as parsed.
						if (g.getStoreNum()==1) {
							ApiResponse nearbyShowStoreResponse=StoreService.getInstance().fetchStoresNearby(guid, store_id, lon, lat);
							// Fields are copied only on result code 0, and they come from the
							// first Goods of the returned list. The nearby price is used both as
							// the price and as the price range.
							if(nearbyShowStoreResponse.getResultCode()==0){
								Goods nowtemp=((List<Goods>)nearbyShowStoreResponse.getData()).get(0);
								g.setStore(nowtemp.getStore());
								g.setPrice(nowtemp.getPrice());
								g.setPriceRange(nowtemp.getPrice());
								g.setGoodsGuid(nowtemp.getGoodsGuid());
								g.setDeposit(nowtemp.getDeposit());
							}
						}
						// Set even when the store lookup failed or was skipped, so callers still
						// get the base detail.
						response.setData(g);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ResponseException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ServerException e) {
			e.printStackTrace();
			response.setMessage(e.getErrorMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			response.setStatusCode(e.getCode());
		}
		return response;
	}
	
	public ApiResponse searchGoods(String busguid,String order,String sort,String group0,String group1,String category0,String category1,String category2,String style,String use,
			String texture,int minprice,int maxprice,int page,int pagesize,String keyword,boolean isauthor){
		// Builds a search request for GOODS_SEARCH_URL in which every string argument is sent only
		// when non-null and non-empty. The reply's data.list is mapped into Goods, along with a
		// total count.
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {			
			if(!TextUtils.isEmpty(busguid))
			json.put("bus_guid", busguid);
			if(order!=null && !"".equals(order))
			json.put("order", order);
			if(sort!=null && !"".equals(sort))
			json.put("sort", sort);
			if(group0!=null && !"".equals(group0))
			json.put("group0", group0);
			if(group1!=null && !"".equals(group1))
			json.put("group1", group1);
			if(category0!=null && !"".equals(category0))
			json.put("cid0", category0);
			if(category1!=null && !"".equals(category1))
			json.put("cid1",category1);
			if(category2!=null && !"".equals(category2))
			json.put("cid2", category2);
			if(style!=null && !"".equals(style))
			json.put("style", style);
			if(use!=null && !"".equals(use))
			json.put("use", use);
			if(texture!=null && !"".equals(texture))
			json.put("texture", texture);
			// The keys differ from loadFilteredGoods: price_min, price_max and page instead of
			// min_price, max_price and p. page is sent from 0 upward but size only from 1 upward;
			// e.g. page = 0 and pagesize = 0 send page but no size.
			if(minprice>-1)//最小价格
			json.put("price_min", minprice);
			if(maxprice>-1)//最大价格
			json.put("price_max", maxprice);
			if(page>-1)//int 页数
			json.put("page", page);
			if(pagesize>0)//int 每页数
			json.put("size", pagesize);
			if(keyword!=null && !"".equals(keyword))//指定关键词
			json.put("keyword", keyword);
			
			// Category strings are parsed back to ints for the materials check, with null or empty
			// read as -2. Because this follows the cid puts, an earlier cid1 string is replaced by
			// the number -1.
			if (!isauthor&&TextureFlag.isMaterials(parseCid(category0), parseCid(category1),
					parseCid(category2)))// 设置不查找材质类
				json.put("cid1", -1);
			
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(AppConfig.GOODS_SEARCH_URL, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObj = apiResponse.getJson();
				if (jsonObj != null) {
					// Data is filled only when errorcode is 0. Other codes leave data null, with
					// the code and msg still available to the caller.
					int errorCode = jsonObj.optInt("errorcode", -1);
					response.setResultCode(errorCode);
					response.setMessage(jsonObj.optString("msg"));
					
					if(errorCode==0){
						JSONObject dataobj=jsonObj.optJSONObject("data");
						if (dataobj!=null) {
							try {
								// total_num is read as a string and parsed. A missing or
								// non-numeric value is ignored, and the total keeps its default.
								response.setTotalNum(Integer.parseInt(dataobj.optString("total_num")));
							} catch (Exception e) {
								
							}
							JSONArray array=dataobj.optJSONArray("list");
							if(array!=null)
							{
								List<Goods> goodslist=new ArrayList<Goods>();
								for(int i=0;i<array.length();i++){
									JSONObject item=array.optJSONObject(i);
									// Each list element becomes a Goods through
									// ReflectJsonBeanFactory using Goods' genFromGoodsList method.
									// optJSONObject gives null for a non-object element, and that
									// null is passed on.
									goodslist.add((Goods)ReflectJsonBeanFactory.getInstance().newFromMethod(item, Goods.class,"genFromGoodsList"));
								}
								response.setData(goodslist);
							}
						}
						
					}
					
				}
			}
		} catch (JSONException e) {
			// Here every caught exception is only printed: no message or code is recorded, so the
			// response keeps whatever status was set before the failure.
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

	/** A null or empty category id counts as not set (-2), as in loadFilteredGoods. */
	private static int parseCid(String cid) {
		// Callers must pass a numeric string, null or empty; e.g. "12" gives 12 and "" gives -2. A
		// non-numeric string throws NumberFormatException out of searchGoods. From
		// loadGoodsForFilter the strings are always a positive number or null.
		return TextUtils.isEmpty(cid) ? -2 : Integer.parseInt(cid);
	}

	public List getGoods() {
		// Returns the shared static list itself, not a copy. It may be null before any load, and a
		// background thread may replace it at any time.
		return goodsList;
	}

	public void loadGoodsAsync(final int what, Handler handler) {
		// Starts a LoadGoodsThread and returns at once. The thread replaces the cached list with
		// up to 100 goods entries, then posts the status code to handler under what.
		LoadGoodsThread loadGoodsThread = new LoadGoodsThread(this, handler,what);
		loadGoodsThread.start();
	}

	public void setGoods(List goodsList) {
		// Assigns the static field, so the list is replaced for every instance, not just this one.
		this.goodsList = goodsList;
	}

	public ApiResponse loadGoodsPage(int p, int size, int cid0, int cid1, int cid2) {
		String userId = null;

		// Delegates to HomeDataApi2's filtered scheme list under the "goods" key with no user id;
		// the cache is not touched.
		return HomeDataApi2.getInstance().getFilteredSchemeList("goods", p, size, userId, cid0, cid1, cid2);
	}

	public ApiResponse loadGoodsById(String guid) {
		ApiResponse response = HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.GOODS,
				guid);

		// On result code 0, also starts a background detail fetch that later appends the item to
		// the cache. This method may return before that append happens.
		if (response.getResultCode() == 0) {
			addGoodsAsync(guid);
		}

		return response;
	}

	/** 根据GUID获取相似商品*/
	public ApiResponse loadSimilarGoods(String guid,int p,int size) {
		// Posts only the guid to SIMILAR_GOODS_URL. The result code checked below is read after
		// parseErrorResponse has processed the body.
		ApiResponse response=new ApiResponse();	
		JSONObject json=new JSONObject();
		try {
			json.put("guid", guid);
			com.nd.android.net.http.ApiResponse apiResponse = client.postJson(AppConfig.SIMILAR_GOODS_URL, json);
			int code = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {
				JSONObject jsonObj = apiResponse.getJson();
				if (jsonObj != null) {
					response.parseErrorResponse(jsonObj);
					// The raw reply object is stored first. A non-zero result or a missing data
					// array therefore leaves a JSONObject as data, while success with an array
					// replaces it with a List of Goods.
					response.setData(jsonObj);
					if (response.getResultCode()==0) {
						JSONArray array=jsonObj.optJSONArray("data");
						if(array!=null)
						{
							List<Goods> goodslist=new ArrayList<Goods>();
							for(int i=0;i<array.length();i++){
								JSONObject item=array.optJSONObject(i);
								// Elements are built through Goods' analyzeFromSimilarList method,
								// not genFromGoodsList as in searchGoods.
								goodslist.add((Goods)ReflectJsonBeanFactory.getInstance().newFromMethod(item, Goods.class,"analyzeFromSimilarList"));
							}
							response.setData(goodslist);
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

	public ApiResponse getDefaultGoods() {
		// Builds a fixed list of fifteen goods locally, with no network call. Each entry is made
		// from a fixed id, a name, a price string and an image URL.
		List data = new ArrayList();
		data.add(Goods.fromSet("C39E25FA41D5246F102E34A0AFF459F8", "欧式电话", "198",
				"http://p7.cdn.example/share/goods/9/69/969bafc987b4323b98ea0e7b931d3520.jpg"));
		data.add(Goods.fromSet("A1FFB1FC2A92892E8F22394B37D8FB2C", "精品书", "50",
				"http://p8.cdn.example/share/goods/6/5c/65c153ae40874c701feea2383f2cb4a6.jpg"));
		data.add(Goods.fromSet("F47928C3497ED9228A8D41A74E55DDE3", "苹果笔记本电脑", "1099",
				"http://p2.cdn.example/share/goods/1/c2/1c22a36185594b6d3cf87ca070779aae.jpg"));
		data.add(Goods.fromSet("34615AC644A5F5D631824B9CE4AB7D12", "內湖蝶舞植物", "20",
				"http://p5.cdn.example/share/goods/4/4d/44d1a91c8909a184d4cd4b4461d0fa95.jpg"));
		data.add(Goods.fromSet("C916D37640D163718C0A129F45245A48", "斯第芬垫子", "199",
				"http://p8.cdn.example/share/goods/2/68/268b44f419f697bc1d79e2a538ed6e53.jpg"));
		data.add(Goods.fromSet("1B612158420818F9D54FE4B156A3DDAA", "约斯伯花瓶", "259",
				"http://p2.cdn.example/share/goods/0/4d/04d5ac256035af255fd9217652f0fc80.jpg"));
		data.add(Goods.fromSet("2696C08DBD98185CF749822ADF264F44", "你可居玻璃台灯", "500",
				"http://p2.cdn.example/share/goods/2/ef/2efbb5bb7a26a6be2204501191752189.jpg"));
		data.add(Goods.fromSet("9385507947256B36DCE0FFBAF93BB869", "时尚防滑地毯", "49",
				"http://p8.cdn.example/share/goods/7/01/701221e92163d0a75f1b67870e6ec155.jpg"));
		data.add(Goods.fromSet("260BEF0D4014CF88FA1B5E864138FBE9", "美的电风扇", "157",
				"http://p8.cdn.example/share/goods/7/bd/7bdf687b2e94fdecadbd77e573c69941.jpg"));
		data.add(Goods.fromSet("AE5683424FA2C6B3C829F483DD4A6200", "你可居鸟笼书靠", "438",
				"http://p4.cdn.example/share/goods/f/a4/fa4124a93c571f8348ea21a91f9c8267.jpg"));
		data.add(Goods.fromSet("C3850DB141FBC2D7217498A65EE3B2B4", "欧式蜡烛台", "214",
				"http://p8.cdn.example/share/goods/2/8e/28e9d73438409c7d07bf1094064937a6.jpg"));
		data.add(Goods.fromSet("C024CEC24EB49876F99151854303C6A7", "松下音响", "5900",
				"http://p7.cdn.example/share/goods/b/b4/bb4b2a8b63166846215507f64ba7c857.jpg"));
		data.add(Goods.fromSet("C4EE9DDB4C2584F3F026FD97C7D686B2", "红苹果简约靠背椅", "231",
				"http://p0.cdn.example/share/goods/3/52/35279aed6fa88331d19260abd84dcd95.jpg"));
		data.add(Goods.fromSet("E55B5CCD49298948934D8CC665D90FAC", "城市之窗BM107A妆台", "2750",
				"http://p0.cdn.example/share/goods/1/37/137c1473d91d045a55dc777e4130019c.jpg"));
		data.add(Goods.fromSet("2CCF7DB64E60F9044413E39C1649C682", "欧式单人实木沙发", "5880",
				"http://p8.cdn.example/share/goods/9/07/907a7c924c69b7785c49c901e284dc6b.jpg"));

		ApiResponse response = new ApiResponse();
		// Shaped like a successful server reply: status 200, result 0, message ok, and a total
		// equal to the list size, 15.
		response.setStatusCode(200);
		response.setTotalNum(data.size());
		response.setMessage("ok");
		response.setResultCode(0);
		response.setData(data);

		return response;
	}
	

	public ApiResponse deleteGoods(String guid) {
		// The cached entry is removed only after HomeDataApi2 answers with result code 0; any
		// other result leaves the cache untouched.
		ApiResponse response = HomeDataApi2.getInstance().getCategoryItemsByOrder(SchemeCategory.GOODS, guid);
		if (response.getResultCode() == 0) {
			removeGoods(guid);
		}
		return response;
	}

	public void refreshGoods() {
		// Starts a RefreshGoodsThread. Unlike loadGoodsAsync, nothing is notified when the reload
		// finishes.
		Thread t = new RefreshGoodsThread(this);
		t.start();
	}

	public boolean containsGoods(String guid) {
		// Linear scan by guid over the cached list; returns false when the list is null or empty.
		// Entries are cast to Goods and must have a non-null guid for equals to be called.
		boolean contain = false;
		
		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
				if (((Goods)goodsList.get(i)).getGuid().equals(guid)) {
					contain = true;
					break;
				}
			}
		}
		
		return contain;
	}

}
