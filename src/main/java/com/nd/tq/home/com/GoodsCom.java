/*
 * Wraps the app's goods-related HTTP calls in a singleton. Each call builds a JSON body, posts it
 * through one HttpCom, and turns the response into an HttpResult that holds a status code and a
 * Goods or a list of Goods. The network methods run on the caller's thread; only the
 * favourites-cache helpers start their own threads. The favourites cache is a static list:
 * loadFavGoodsChche replaces it, addFavourite and deleteFavourite change it once CollectionCom
 * reports errorcode 0, and isContainGoods reads it, all under the singleton's monitor. Until a
 * load has finished the cache is null, so additions are dropped and lookups answer false.
 */
package com.nd.tq.home.com;

import android.os.Handler;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.http.UAPConfiguration;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCom {
	
	/**
	 * One client instance, used by every request this singleton makes, including requests made
	 * from the background threads started below.
	 */
	private HttpCom httpCom = new HttpCom();
		
	/**
	 * Starts out null and stays null until a loadFavGoodsChche thread stores the collection
	 * result. The add and delete helpers both check for null before touching it.
	 */
	private static List<Goods> favGoodsCache;
	
	/**
	 * Returns the shared list itself, not a copy, so callers see later additions and removals made
	 * by the background threads.
	 */
	public List<Goods> getFavGoodsCache()
	{
		return favGoodsCache;
	}
	
	
	// 这个类只能通过getInstance()方法进行获取
	private GoodsCom(){
	}
	
	/**
	 * The Holder class is first initialised here, so the instance is created on first use, and the
	 * JVM's class-initialisation rules make sure only one is built.
	 */
	public static GoodsCom getInstance() {
		return Holder.instance;
	}
	
	
	
	
	public int searchGoods(List<Goods> goodList, String keyWord)
	{				
		return 10;		
	}
	
	
	/**
	 * Works in two requests: it posts the guid to the detail endpoint, builds a Goods from the
	 * "data" object, then lists goods in that item's three category ids.
	 */
	public HttpResult getreslist(String guid,int page,int size)
	{
		HttpResult result = new HttpResult();
		String url = "http://api.example/loupan.php?c=mobile&a=getresinfo&v=v1";
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("guid", guid);
			Response re= httpCom.post(url,jsonParam);
			// The code is recorded before the body is parsed, so a non-200 reply returns that code
			// with no result.
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200)
			{
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					JSONObject data = json.optJSONObject("data");
					Goods goods = new Goods(data, 1);
					// This is the int overload, not a recursive call; its code and list replace
					// the ones from the first request.
					HttpResult gResult = getreslist(goods.getCid0(), goods.getCid1(), goods.getCid2(),page, size);
					result.setCode(gResult.getCode());
					result.setResuft(gResult.getResuft());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();	
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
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
	 * Lists goods for the category triple cid0/cid1/cid2. Any page or size below zero falls back
	 * to defaults, so page=-1, size=-1 sends p=1, size=20, while page=0 is sent as p=0.
	 */
	public HttpResult getreslist(int cid0, int cid1, int cid2,int page,int size)
	{
		HttpResult result = new HttpResult();
		String url = UAPConfiguration.GOODS_TRESLIST;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("cid0", cid0);
			jsonParam.put("cid1", cid1);
			jsonParam.put("cid2", cid2);
			if(page > -1)
			{
				jsonParam.put("p", page);
			}
			else
			{
				jsonParam.put("p", 1);
			}
			if(size > -1)
			{
				jsonParam.put("size", size);
			}
			else
			{
				jsonParam.put("size", 20);
			}
			Response re= httpCom.post(url,jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			// Stays null unless the status is 200, so callers can tell "request failed" (null)
			// from "no goods" (empty list).
			List<Goods> goodsList = null;
			if(code == 200)
			{
				goodsList = new ArrayList<Goods>();
				JSONArray arr = re.asJSONObject().optJSONArray("data");
				if(arr != null)
				{
					for(int i=0;i<arr.length();i++)
					{
						JSONObject temp = arr.getJSONObject(i);
						Goods g = new Goods();						
						if (temp.has("guid")) {
							g.setGuid(temp.getString("guid"));
						}
						if (temp.has("img")) {
							g.setImage(temp.getString("img"));
						}
						if (temp.has("title")) {
							g.setName(temp.getString("title"));
						}
						// Checked after "title", so when both keys exist the "name" value wins.
						if (temp.has("name")) {
							g.setName(temp.getString("name"));
						}
						if (temp.has("MatURL")) {
							g.setMatchURL(temp.getString("MatURL"));
						}
						
						if(temp.has("price")) {							
							g.setPrice(temp.getString("price"));
						}
						// Only cid1 is copied onto each item; cid0 and cid2 are not set here.
						g.setCid1(cid1);
						goodsList.add(g);
					}
				}
			}			
			result.setResuft(goodsList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();	
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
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
	 * Makes no request: it returns 15 fixed goods entries with code 200, errorcode 0 and count 15.
	 */
	public HttpResult getRecommentList()
	{
		List<Goods> list = new ArrayList<Goods>();
		
		list.add(Goods.fromSet( "5B16F1F34581A132D37C898846DA8778","简约布艺转角沙发",  "6599", "http://img0.example/share/res/5/b1/5b16f1f34581a132d37c898846da8778.jpg"));
		list.add(Goods.fromSet( "98FD546542C81A87A52F7F99AB93FCB6","简约茶几",  "180", "http://img7.example/share/res/9/8f/98fd546542c81a87a52f7f99ab93fcb6.jpg"));
		list.add(Goods.fromSet( "29F5F48D4DF7C79AA4D708B399F8EF78","半岛简约双人床", "2258",  "http://img4.example/share/res/2/9f/29f5f48d4df7c79aa4d708b399f8ef78.jpg"));
		list.add(Goods.fromSet( "5064EA434B47712B84C496BB0F068A9D","斯德哥尔摩餐桌", "3999",  "http://img7.example/share/res/5/06/5064ea434b47712b84c496bb0f068a9d.jpg"));
		list.add(Goods.fromSet( "0F9D758F4A7E35512B35AB9FE917D851","CS09A02-0W4白橡色榉木实木布艺软垫餐椅","498",  "http://img1.example/share/res/0/f9/0f9d758f4a7e35512b35ab9fe917d851.jpg"));
		list.add(Goods.fromSet( "E7C62792495EBDAA96AE7FB80DDC794F","璞趣冰箱", "4390",  "http://img8.example/share/res/e/7c/e7c62792495ebdaa96ae7fb80ddc794f.jpg"));
		list.add(Goods.fromSet( "D0860C2E450986C4EF06BAA8A7A947FB","內湖蝶舞浴缸", "2561",  "http://img7.example/share/res/d/08/d0860c2e450986c4ef06baa8a7a947fb.jpg"));
		list.add(Goods.fromSet( "8DF392A8BE024D5C9C5051522D505269","简约样板间电视墙", "4000",  "http://img7.example/share/res/8/df/8df392a8be024d5c9c5051522d505269.jpg"));
		list.add(Goods.fromSet( "D3984A055733D7460C32B69AE5F07790","双人木沙发&皮", "23800",  "http://img1.example/share/res/d/39/d3984a055733d7460c32b69ae5f07790.jpg"));
		list.add(Goods.fromSet( "1AE63704216B9941F3714F0070E74BDB","田园茶几", "560",  "http://img4.example/share/res/1/ae/1ae63704216b9941f3714f0070e74bdb.jpg"));
		list.add(Goods.fromSet( "40154C2E40DBF0E8D614DE9697FDBDA1","莱克斯威", "1699",  "http://img1.example/share/res/4/01/40154c2e40dbf0e8d614de9697fdbda1.jpg"));		
		list.add(Goods.fromSet( "A9F6F1147347B724AE3A3310EF669156","你可居黑色拉丝餐椅", "500",  "http://img4.example/share/res/a/9f/a9f6f1147347b724ae3a3310ef669156.jpg"));
		list.add(Goods.fromSet( "C8308B6944BA035078CA41A289E53215","红苹果实木双人床", "2737",  "http://img8.example/share/res/c/83/c8308b6944ba035078ca41a289e53215.jpg"));
		list.add(Goods.fromSet( "6B274701993693315EB484BFD1AE79F3","精品电视剧", "7500",  "http://img6.example/share/res/6/b2/6b274701993693315eb484bfd1ae79f3.jpg"));
		list.add(Goods.fromSet( "82AB0474DFDF4A60940A6AF0ACD243B2","现代简约洗手组合", "3680",  "http://img5.example/share/res/8/2a/82ab0474dfdf4a60940a6af0acd243b2.jpg"));
		

		HttpResult result = new HttpResult();
		result.setCode(200);
		result.setCount(list.size());
		result.setMsg("ok");
		result.setErrorcode(0);
		result.setResuft(list);

		
		
		
		return result;
	}
	
	
	/**
	 * Builds the request only from the filter fields that are set. Category ids use -2 to mean
	 * "leave out", prices use any negative value, and the text fields use null.
	 */
	public HttpResult	getFilterGoodsList(MenuFilter filter)	
	{
		HttpResult result = new HttpResult();
		String url = UAPConfiguration.GOODS_TRESLIST;
		try {
			JSONObject jsonParam = new JSONObject();
			if (filter.getCid0() != -2) {
				jsonParam.put("cid0", filter.getCid0());
			}
			if (filter.getCid1() != -2) {
				jsonParam.put("cid1", filter.getCid1());
			}
			if (filter.getCid2() != -2) {
				jsonParam.put("cid2", filter.getCid2());
			}
			if (filter.getMin_price() > -1) {
				jsonParam.put("min_price", filter.getMin_price());
			}
			if (filter.getMax_price() > -1) {
				jsonParam.put("max_price", filter.getMax_price());
			}
			// Page and size are always sent as given, with no fallback, unlike getreslist.
			jsonParam.put("p", filter.getPage());
			jsonParam.put("size", filter.getSize());
			if (filter.getBrand() != null) {
				jsonParam.put("brand", filter.getBrand());
			}
			if (filter.getUse() != null) {
				jsonParam.put("use", filter.getUse());
			}
			if (filter.getColor() != null) {
				jsonParam.put("color", filter.getColor());
			}
			if (filter.getTexture() != null) {
				jsonParam.put("texture", filter.getTexture());
			}
			if (filter.getStyle() != null) {
				jsonParam.put("style", filter.getStyle());
			}
			if (filter.getKeyword() != null) {
				jsonParam.put("keyword", filter.getKeyword());
			}

			Response re = httpCom.post(url, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			List<Goods> goodsList = null;
			if (code == 200) {
				goodsList = new ArrayList<Goods>();
				JSONObject json = re.asJSONObject();
				// A body without "errorcode" is recorded as -1, but the list is still parsed
				// whatever the error code is.
				int errorcode = json.optInt("errorcode",-1);
				result.setErrorcode(errorcode);
				String msg = json.optString("msg");
				result.setMsg(msg);
				JSONArray arr = json.optJSONArray("data");
				if (arr != null) {
					for (int i = 0; i < arr.length(); i++) {
						JSONObject temp = arr.getJSONObject(i);
						Goods g = new Goods();
						if (temp.has("guid")) {
							g.setGuid(temp.getString("guid"));
						}
						if (temp.has("img")) {
							g.setImage(temp.getString("img"));
						}
						if (temp.has("title")) {
							g.setName(temp.getString("title"));
						}
						// As in getreslist, "name" overrides "title"; this loop does not set cid1.
						if (temp.has("name")) {
							g.setName(temp.getString("name"));
						}						
						if (temp.has("price")) {
							g.setPrice(temp.getString("price"));
						}
						if (temp.has("MatURL")) {
							g.setMatchURL(temp.getString("MatURL"));
						}
						goodsList.add(g);
					}
				}				
			}
			// Also runs for non-200 replies, where goodsList is still null.
			result.setResuft(goodsList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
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
	
	
	
	
	
	
	public void getGoodsDetail( final String guid, final String store ,final Handler handler)
	{					
				new Thread() {
					public void run() {
						super.run();

					};
				}.start();
				
			
	}
		
	
	/**
	 * Sends fixed longitude and latitude values to the four-argument overload.
	 */
	public HttpResult getGoodsDetail( String guid, String storeID)
	{
		return getGoodsDetail(guid,storeID,119.327849,26.052573);
	}
	
	/**
	 * 获取商品数据
	 */
	public HttpResult getGoodsDetail(String guid, String storeID,double longitude,double latitude) {
		// Posts to the same detail endpoint that getreslist(String,...) uses, but builds Goods
		// with the one-argument constructor.
		HttpResult result = new HttpResult();
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("guid", guid);
			// An empty store id is left out of the body entirely, which is how AddFavGoodsCache's
			// "" request runs without a store.
			if (storeID != null && !storeID.equals("")) {
				jsonParam.put("store_id", storeID);
			}			
			jsonParam.put("longitude", longitude);
			jsonParam.put("latitude", latitude);
			Response re= httpCom.post("http://api.example/loupan.php?c=mobile&a=getresinfo&v=v1",jsonParam);			
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200)
			{
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					Logger.info("getGoodsDetail", json.toString());
					// Without "data" the result stays null even though the code is 200.
					if (json.has("data")) {
						JSONObject temp = json.optJSONObject("data");
						Goods gf = new Goods(temp);
						result.setResuft(gf);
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
	 * Unlike the other listers, success also needs errorcode 0, and the count comes from
	 * data.total_num. String filters are sent only when non-empty, prices and page only when
	 * non-negative, and size only when above zero.
	 */
	public HttpResult getGoodsList(String storeId, String order, String sort,
			String group0, String group1, String style,
			int minPrice, int maxPrice, int page, int size, String keyword) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("store_id", storeId);
			if (order != null && !"".equals(order)) {
				jsonParam.put("order", order);
			}
			if (sort != null && !"".equals(sort)) {
				jsonParam.put("sort", sort);
			}
			if (group0 != null && !"".equals(group0)) {
				jsonParam.put("group0", group0);
			}
			if (group1 != null && !"".equals(group1)) {
				jsonParam.put("group1", group1);
			}
			if (style != null && !"".equals(style)) {
				jsonParam.put("style", style);
			}
			if (minPrice > -1) {
				jsonParam.put("price_min", minPrice);
			}
			if (maxPrice > -1) {
				jsonParam.put("price_max", maxPrice);
			}
			if (page > -1) {
				jsonParam.put("page", page);
			}
			if (size > 0) {
				jsonParam.put("size", size);
			}
			if (keyword != null && !"".equals(keyword)) {
				jsonParam.put("keyword",keyword);
			}
			Response response = httpCom.post("http://api.example/loupan.php?c=mobile&a=getGoodsList&v=v1", jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = response.asJSONObject();					
				int errorcode = jsonObject.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				if (errorcode == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					try
					{
					   // If "data" is missing, or total_num is not a number (optString gives ""
					   // when it is absent), the exception is swallowed and the count is left
					   // unset.
					   int count = Integer.parseInt(data.optString("total_num"));
					   result.setCount(count);
					}catch(Exception e)
					{					   
					}
					// Repeats the null check because the parse above may have failed on a null
					// data object.
					JSONArray goodsJson = data == null ? null : data.optJSONArray("list");
					if (goodsJson != null) {
						List<Goods> goodsList = new ArrayList<Goods>();
						for (int i = 0; i < goodsJson.length(); i++) {
							JSONObject gJson = goodsJson.optJSONObject(i);
							Goods goods = new Goods(gJson, 1);
							goodsList.add(goods);
						}						
						result.setResuft(goodsList);
					}
				}
			}
		} catch (JSONException e) {
			// These catches only print, so the result keeps whatever code was set before the
			// failure.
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
	 * The cache changes only after the server confirms with errorcode 0; it is then updated in the
	 * background, so it may lag behind the returned result.
	 */
	public HttpResult addFavourite(String guid)
	{		
		HttpResult result = CollectionCom.getInstance().addFavourite(CollectionCom.Type.RESOURCE, guid);
		if(result.getErrorcode() == 0)
		{
			AddFavGoodsCache(guid);
		}		
		return result;				
	}
	
	/**
	 * Fetches the full details on a new thread and inserts them under the singleton's lock, the
	 * same monitor used by the synchronized methods.
	 */
	private void AddFavGoodsCache(final String guid)
	{
		new Thread(){
			public void run() {
				super.run();
				HttpResult gResult = GoodsCom.getInstance().getGoodsDetail(guid, "");
				Goods goods =  (Goods)gResult.getResuft();
				// the detail request may fail, and the cache may not be loaded yet
				synchronized (GoodsCom.this) {
					if (goods != null && favGoodsCache != null) {
						// Stamps the add time in whole seconds: 1,700,000,000,123 ms becomes
						// 1,700,000,000.
						goods.setTime(new Date().getTime()/1000);
						// Inserting at index 0 keeps the most recently added favourite first.
						favGoodsCache.add(0,goods);
					}
				}
			};
		}.start();
	}
	
	public HttpResult deleteFavourite(String guid)
	{
		HttpResult result = CollectionCom.getInstance().deleteFavourite(CollectionCom.Type.RESOURCE , guid);
		if(result.getErrorcode() == 0)
		{
			deleteFavCache(guid);
		}		
		return result;
	}
	
	/**
	 * Removes only the first entry with a matching guid; any later duplicates stay in the list.
	 */
	private synchronized void deleteFavCache(String guid)
	{
		if(favGoodsCache == null)
		{
			return;
		}
		for(int i = 0;i<favGoodsCache.size();i++)
		{
			if(favGoodsCache.get(i).getGuid().equals(guid))
			{
				favGoodsCache.remove(i);
				break;
			}
		}
	}
	
	
	/**
	 * Replaces the whole cache with the first 100 "goods" entries from page 1. If the result holds
	 * no list, the cache becomes null again.
	 */
	public void loadFavGoodsChche(){		
		new Thread() {
			@Override
			public void run() {					
				super.run();
				HttpResult result = CollectionCom.getInstance().getCollectionList("goods", 1, 100, null);
				synchronized (GoodsCom.this) {
					favGoodsCache = (List<Goods>)result.getResuft();
				}
			}
		}.start();
	}
	
	/**
	 * Same load, but it then reports the flag and HTTP code to the handler. The message is sent
	 * after the cache is stored, so a receiver sees the new list.
	 */
	public void loadFavGoodsChche(final int flag,final Handler mHandler)
	{		
		new Thread() {
			@Override
			public void run() {					
				super.run();
				HttpResult result = CollectionCom.getInstance().getCollectionList("goods", 1, 100, null);
				synchronized (GoodsCom.this) {
					favGoodsCache = (List<Goods>)result.getResuft();
				}
				// The message is sent outside the lock so that the handler is not called while the
				// monitor is held.
				if(mHandler != null)
				{
					HttpResult.SendMsg(flag, result.getCode(),mHandler);
				}
			}
		}.start();
	}
	
	/**
	 * A linear scan over the cache; it answers false whenever the cache has not been loaded.
	 */
	public synchronized boolean isContainGoods(String guid)
	{
		if(favGoodsCache != null)
		{
			for(int i=0;i<favGoodsCache.size();i++)
			{
				if(favGoodsCache.get(i).getGuid().equals(guid))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 从自己的收藏列表中获取相似 的收藏夹信息，获取分类用
	 * @param cid0:首层Id
	 * @param cid1:第二层ID
	 */
	public HttpResult getSimilarGoodsFromFavouriteList(int page,int size,int cid0,int cid1,int cid2)
	{
		// Passes the paging and category arguments straight through for the "goods" collection,
		// with null in the same slot that loadFavGoodsChche fills with null.
		return CollectionCom.getInstance().getCollectionsLists("goods", page, size,null,cid0,cid1,cid2);
	}
	
	
	
	
		 
	
	    
	    /**
	     * Holds the single GoodsCom; it is loaded only when getInstance first touches it.
	     */
	    private static class Holder {
	    	public static final GoodsCom instance = new GoodsCom();
	    }

}
