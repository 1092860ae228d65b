/*
 * Sends favourite requests to a home API over one shared HttpCom: adding and removing a favourite,
 * and fetching favourite lists of businesses, inspirations, goods and schemes. Each call posts a
 * JSON parameter object and copies the HTTP status, the server errorcode and msg into an
 * HttpResult, turning the data array into beans according to the type. Scheme and business
 * favourites are also cached in static lists shared by every caller. isContaintSchemeCollection
 * answers from the cached scheme ids, while AddSchemeCollection and refreshSchemeCollection update
 * that cache on background threads and notify the handler given to setHandler.
 */
package com.nd.tq.home.com;

import android.os.Handler;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏数据通讯
 *
 */
public class CollectionCom {
	
	/**
	 * These are the type strings the server expects. getCollectionsLists also compares its type
	 * argument against them to choose how the data array is parsed.
	 */
	public static final String TYPE_GOODS = "goods";
	public static final String TYPE_BUSINESS = "business";
	public static final String TYPE_SCHEME = "share";
	public static final String TYPE_INSPIRATION = "inspirationg";

	
	public static final int SUCCEED_CODE = 200;		//表示操作成功
	public static final int FAIL_CODE = 404;		//服务器错误
	public static final int NO_LOGIN = 401;			//表示未登录
	
	private String TAG = "TestTag";
	
	/**
	 * This field is static but is set in the private constructor, which the Holder idiom runs
	 * once, on the first call to getInstance.
	 */
	private static HttpCom httpCom = null;	
	/**
	 * This cache and schemeColletionIds are kept in step: they are created together and cleared
	 * together, and each cached bean's guid goes into the id list.
	 */
	private static List<SchemeBean> schemeCollectionList;
	private static List<String> schemeColletionIds;
	private static List<BusinessInfo> bussinessCollectionList;
	
	private Handler schemeHandler = null;
	/**
	 * Static handler notified from the background threads. It stays null until setHandler is
	 * called, and while it is null no message is sent.
	 */
	private static Handler mHanlder;
	
	/**
	 * The JVM initialises Holder on its first access, so the instance is created once and lazily,
	 * under the class initialisation lock and without explicit locking.
	 */
	private static class Holder {
		public final static CollectionCom instance = new CollectionCom();
	}
	
	private CollectionCom(){
		httpCom = new HttpCom();
	}
	
	public static CollectionCom getInstance(){
		return Holder.instance;
	}
	
	public void setSchemeHandler(Handler sHandler){
		this.schemeHandler = sHandler;
	}
	
	public void setHandler(Handler handler){
		mHanlder = handler;
	}
	public List<BusinessInfo> getBussinessCollectionList() {
		return bussinessCollectionList;
	}
	
	/**
	 * The constant order matches the 0-8 numbering in the Javadoc below, and addOrDeleteFavourite
	 * maps each constant to the server's type string.
	 */
	public enum Type{
		GOODS,RESOURCE,HOME_STYLE,ROOM,SHARE,INSPIRATION,STORE,BUSINESS,BRAND
	}
	
	/**
	 * 添加收藏
	 * @param type 0-goods 1-resource 2-huxing 3-room 4-share 5-inspiration 6-store 7-business 8-brand
	 * @param typeId 对应数据ID，如type为4时，则是方案ID
	 */
	public HttpResult addFavourite(Type type, String typeId) {
		return addOrDeleteFavourite(type, typeId, "http://home-api.example/loupan.php?c=mobile&a=addFav&v=v1");
	}
	
	/**
	 * 删除收藏
	 * @param type 0-goods 1-resource 2-huxing 3-room 4-share 5-inspiration 6-store 7-business 8-brand
	 * @param typeId 对应数据ID，如type为4时，则是方案ID
	 */
	public HttpResult deleteFavourite(Type type, String typeId) {
		return addOrDeleteFavourite(type, typeId, "http://home-api.example/loupan.php?c=mobile&a=delFav&v=v1");
	}
	
	/**
	 * 添加、删除收藏
	 * @param type 0-goods 1-resource 2-huxing 3-room 4-share 5-inspiration 6-store 7-business 8-brand
	 * @param typeId 对应数据ID，如type为4时，则是方案ID
	 */
	private HttpResult addOrDeleteFavourite(Type type, String typeId, String url) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		String typeStr = null;
		switch (type) {
		case GOODS:
			typeStr = TYPE_GOODS;
			break;
		case RESOURCE:
			typeStr = "resource";
			break;
		case HOME_STYLE:
			typeStr = "huxing";
			break;
		case ROOM:
			typeStr = "room";
			break;
		case SHARE:
			typeStr = TYPE_SCHEME;
			break;
		case INSPIRATION:
			typeStr = TYPE_INSPIRATION;
			break;
		case STORE:
			typeStr = "store";
			break;
		case BUSINESS:
			typeStr = TYPE_BUSINESS;
			break;
		case BRAND:
			typeStr = "brand";
			break;
		default:
			break;
		}
		try {
			// A constant with no case leaves typeStr null. Throwing here reuses the JSONException
			// catch, so nothing is posted.
			if(typeStr == null) throw new JSONException("没有对应的type!");
			jsonParam.put("type", typeStr);
			jsonParam.put("indexid", typeId);
			Response response = httpCom.post(url, jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200) {
				JSONObject json = response.asJSONObject();
				int errorcode = json.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = json.optString("msg");
				result.setMsg(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			// HTTP failure exceptions carry a status code that replaces the stored code, so
			// callers can still tell NO_LOGIN (401) from other failures.
			result.setCode(e.getStatusCode());
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}	
		return result;
	}
	
	/**
	 * 获取收藏列表
	 * @param type goods-商品 share-方案 inspirationg-灵感 business-商家
	 */
	public HttpResult getCollectionList(String type, int page, int num, String dataType){
		// Passing -1 for all three category ids turns category filtering off.
		return getCollectionsLists(type, page, num, dataType, -1, -1, -1);
	}
	
	/**
	 * 获取收藏列表，商品可按分类id(cid0、cid1、cid2)筛选
	 */
	public HttpResult getCollectionsLists(String type, int page, int num, String dataType, int cid0, int cid1, int cid2){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("type",type);
			// Goods favourites are queried as type resource, which overwrites the type put just
			// above. The parsing below still checks the original argument to find goods.
			if(type.equals(TYPE_GOODS)) {
				jsonParam.put("type", "resource");   //商品收藏按resource类型查询
				// Filtering applies only when all three ids are zero or more. Any single negative
				// id drops all three.
				if(cid0 > -1 && cid1 > -1 && cid2 > -1){   //这个是在需要对产品按分类id查询时给
					jsonParam.put("cid0", cid0);
					jsonParam.put("cid1", cid1);
					jsonParam.put("cid2", cid2);
				}
			}
			// A page or num of zero is left out of the request entirely.
			if(!(page == 0)){
				jsonParam.put("page",page);
			}
			if(!(num == 0)){
				jsonParam.put("num",num);
			}
			// dataType names an extra flag parameter that is sent with the value 1. A null or
			// empty dataType sends no flag.
			if(dataType != null && !"".equals(dataType)){
				jsonParam.put(dataType, 1);
			}
			Response re = httpCom.post("http://home-api.example/loupan.php?c=mobile&a=getfavlist&v=v1",jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200){
				JSONObject jsonO = re.asJSONObject();
				int errorcode = jsonO.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = jsonO.optString("msg");
				result.setMsg(msg);
				if(jsonO.has("data")){
					// getJSONArray throws if data is present but is not an array. Control then
					// ends in the JSONException catch, with code, errorcode and msg already set.
					JSONArray jsonArr = jsonO.getJSONArray("data");
					JSONArray sJA = null;
					if (type.equals(TYPE_BUSINESS)) {//家装商家的收藏信息
						List<BusinessInfo> bList = new ArrayList<BusinessInfo>();
						sJA = jsonArr;
						if(sJA != null){
							for(int i = 0; i < sJA.length(); i++){
								BusinessInfo binfo = new BusinessInfo();
								JSONObject json = sJA.getJSONObject(i);
								if(json.has("bid")){
									binfo.setBid(json.getString("bid"));
								}if(json.has("name")){
									binfo.setName(json.getString("name"));
								}if(json.has("area")){
									binfo.setArea(json.getString("area"));
								}if(json.has("logo")){
									binfo.setLogo(json.getString("logo"));
								}
								bList.add(binfo);
							}
						}
						if(bussinessCollectionList==null){
							bussinessCollectionList = new ArrayList<BusinessInfo>();
						}
						// The parsed business list replaces the cached list that
						// getBussinessCollectionList returns.
						bussinessCollectionList = bList;
						result.setResuft(bList);
					} else if(type.equals(TYPE_INSPIRATION)) {//灵感的收藏
						List<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
						sJA = jsonArr;
						if(sJA != null){
							for (int i = 0; i < sJA.length(); i++) {
								JSONObject newsInfoLeftObject = sJA.getJSONObject(i);
								DuitangInfo duitang = new DuitangInfo();
								// isNull is true for both a missing key and a JSON null, so either
								// case falls back to an empty string or 0 instead of throwing.
								duitang.setAlbid(newsInfoLeftObject.isNull("id") ? "" : newsInfoLeftObject.getString("id"));
								duitang.setIsrc(newsInfoLeftObject.isNull("image") ? "" : newsInfoLeftObject.getString("image"));
								duitang.setMsg(newsInfoLeftObject.isNull("name") ? "" : newsInfoLeftObject.getString("name"));
								duitang.setGuid(newsInfoLeftObject.isNull("guid") ? "" : newsInfoLeftObject.getString("guid"));
								duitang.setAddTime(newsInfoLeftObject.isNull("time") ? 0 : newsInfoLeftObject.getLong("time"));
								duitang.setIs_3d(newsInfoLeftObject.isNull("is_3d") ? 0 : newsInfoLeftObject.getInt("is_3d"));
								duitangs.add(duitang);
							}
						}
						result.setResuft(duitangs);
					} else if(type.equals(TYPE_GOODS) && jsonArr!=null) {//商品的收藏
						List<Goods> goodsList = JsonParser.getInstance().getFavouriteGoods(jsonArr);
						result.setResuft(goodsList);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}
		return result;
	}
	/**
	 * 获取收藏
	 * @param type goods-商品 share-方案 inspirationg-灵感
	 */
	public JSONObject getCollection(String type, String page, String num){
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("type",type);
			jsonParam.put("page",page);
			jsonParam.put("num",num);
			Response re = httpCom.post("http://home-api.example/loupan.php?c=mobile&a=getfavlist&v=v1",jsonParam);
			return re.asJSONObject();
		} 
		catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取方案收藏
	 * @param type goods-商品 share-方案 inspirationg-灵感
	 */
	public HttpResult getSchemeCollectionList(String type, int page, int num){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("type",type);
			if(!(page == 0)){
				jsonParam.put("page",page);
			}
			if(!(num == 0)){
				jsonParam.put("num",num);
			}
			Response re = httpCom.post("http://home-api.example/loupan.php?c=mobile&a=getfavlist&v=v1",jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200){
				List<SchemeBean> dataList = new ArrayList<SchemeBean>();
				JSONArray sJA = null;
				// The first call creates both caches, and a later call for page 1 empties them.
				// Fetching from page 1 therefore rebuilds the cache, while higher pages append to
				// it.
				if(schemeCollectionList==null){
					schemeCollectionList = new ArrayList<SchemeBean>();
					schemeColletionIds = new ArrayList<String>();
				}else if(page==1){
					schemeCollectionList.clear();
					schemeColletionIds.clear();
				}
				JSONObject jsonObject = re.asJSONObject();
				// With no default given, a missing errorcode reads as 0 and passes the success
				// check below.
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				if(errorcode==0){
					sJA = jsonObject.optJSONArray("data");
					if(sJA != null && sJA.length() > 0){
						for (int i = 0; i < sJA.length(); i++) {
							JSONObject json = sJA.getJSONObject(i);
							SchemeBean sb = new SchemeBean(json);
							// Each guid is added alongside its bean, which keeps the id list in
							// step with the cached schemes.
							schemeColletionIds.add(sb.getGuid());
							dataList.add(sb);
						}
						schemeCollectionList.addAll(dataList);
						if (dataList!=null) {
							result.setCount(dataList.size());
						}
					}else {
						// An empty or missing data array sets count to -1 instead of 0, while a
						// full page sets it to the number of schemes parsed.
						result.setCount(-1);
					}
				}
				// dataList holds only this page, while schemeCollectionList accumulates beans
				// across pages.
				result.setResuft(dataList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}
		return result;
	}
	
	/**
	 * 判断所查方案是否已经收藏
	 * @param guid 方案id
	 */
	public boolean isContaintSchemeCollection(String guid){
		// Checks only the local cache, so it returns false until a scheme list fetch or
		// AddSchemeCollection has filled the cache.
		return schemeColletionIds == null ? false : schemeColletionIds.contains(guid);
	}
	
	public List<SchemeBean> getSchemeCollectionList() {
		return schemeCollectionList;
	}
	
	/**
	 * Fetches the scheme's details on a new thread and, on HTTP 200, caches the bean and its guid,
	 * then sends message 6 to the handler. A guid that is already cached starts no thread.
	 */
	public void AddSchemeCollection(final String guid){
		if(!isContaintSchemeCollection(guid)){
			new Thread(){
				@Override
				public void run() {
					super.run();
					HttpResult result = SchemeCom.getInstance().getSchemeInfo(guid);
					if(result.getCode() == 200){
						SchemeBean schemeBean = (SchemeBean) result.getResuft();
						if(schemeCollectionList==null){
							schemeCollectionList = new ArrayList<SchemeBean>();
							schemeColletionIds = new ArrayList<String>();
						}
						// Inserted at index 0, ahead of the schemes loaded by page.
						schemeCollectionList.add(0,schemeBean);
						schemeColletionIds.add(guid);
						if(mHanlder != null){
							HttpResult.SendMsg(6, result.getCode(), mHanlder);
						}
					}
				}
			}.start();
		}
	}
	
	/**
	 * Reloads page 1 of share favourites, five per page, on a new thread, which clears and refills
	 * the scheme cache. It then sends message 12 with the status code.
	 */
	public void refreshSchemeCollection(){
		new Thread(){
			@Override
			public void run() {
				super.run();
				HttpResult result = getSchemeCollectionList(TYPE_SCHEME, 1, 5);
				if(mHanlder != null){
					HttpResult.SendMsg(12, result.getCode(), mHanlder);
				}
			}
		}.start();
	}
}
