/*
 * Singleton that converts server JSON into the app's beans: favourite and order goods, store
 * offers, shop-cart rows, house-shape filters, and the menu filters for inspirations and smart
 * decoration. Each method reads fields with org.json opt calls, which return defaults for missing
 * keys, and builds fresh raw lists. getInspirationFilter, getOrderGoodsList, getShopCartBean,
 * getSmartDecorationFilters and getStoreList return null for a null root. getHomeShapeFilters
 * always returns a bean. getFavouriteGoods and getSmartDecorationFiltersToInfo require a non-null
 * argument. The parser keeps no state besides its single instance.
 */
package com.nd.tq.home.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	private static JsonParser instance;

	private JsonParser() {
	}

	/**
	 * Lazy creation: the second null check inside the lock stops a thread that waited on the lock
	 * from building a second instance.
	 */
	public static JsonParser getInstance() {
		if (instance == null) {
			synchronized (JsonParser.class) {
				if (instance == null) {
					instance = new JsonParser();
				}
			}
		}
		return instance;
	}

	/**
	 * 收藏商品列表
	 */
	public List getFavouriteGoods(JSONArray goodsArray) {
		// One Goods per array slot, in array order, built by the two-argument Goods constructor;
		// the array must not be null.
		List result = new ArrayList();
		for (int i = 0; i < goodsArray.length(); i++) {
			JSONObject object = goodsArray.optJSONObject(i);
			Goods goods = new Goods(object, 1);
			result.add(goods);
		}
		return result;
	}

	/**
	 * Always returns a bean; each of room, parlour and toilet is copied as a list of strings only
	 * when it is an array, otherwise that filter stays unset.
	 */
	public HomeShapeBean getHomeShapeFilters(JSONObject jsonObject) {

		HomeShapeBean result = new HomeShapeBean();
		if (jsonObject != null) {

			JSONArray array = jsonObject.optJSONArray("room");
			if (array != null) {
				List roomFilters = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					roomFilters.add(array.optString(i));
				}
				result.setRoomFilters(roomFilters);
			}

			array = jsonObject.optJSONArray("parlour");
			if (array != null) {
				List parlourFilters = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					parlourFilters.add(array.optString(i));
				}
				result.setParlourFilters(parlourFilters);
			}

			array = jsonObject.optJSONArray("toilet");
			if (array != null) {
				List toiletFilters = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					toiletFilters.add(array.optString(i));
				}
				result.setToiletFilters(toiletFilters);
			}
		}

		return result;
	}

	/**
	 * Returns null for null input. styleFilter and roomFilter are JSON objects whose keys become
	 * item keys and whose values, as strings, become titles; item order follows keys().
	 */
	public MenuFilterTypes getInspirationFilter(JSONObject object) {
		MenuFilterTypes types = null;
		if (object != null) {
			types = new MenuFilterTypes();
			JSONObject styleObject = object.optJSONObject("styleFilter");// 风格
			if (styleObject != null) {
				List list = new ArrayList();
				Iterator it = styleObject.keys();

				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					MenuFilterItem filter = new MenuFilterItem();
					String value;
					try {
						// If get throws, the item is still added, with its key and a null title.
						value = styleObject.get(key).toString();
					} catch (JSONException e) {
						value = null;
						e.printStackTrace();
					}
					filter.setTitle(value);
					filter.setKey(key);
					list.add(filter);
				}

				types.setStyleFilter(list);
			}
			styleObject = object.optJSONObject("roomFilter");// 户型
			if (styleObject != null) {
				List list = new ArrayList();
				Iterator it = styleObject.keys();

				String key;
				while (it.hasNext()) {
					key = (String) it.next();
					MenuFilterItem filter = new MenuFilterItem();
					String value;
					try {
						value = styleObject.get(key).toString();
					} catch (JSONException e) {
						value = null;
						e.printStackTrace();
					}
					filter.setTitle(value);
					filter.setKey(key);
					list.add(filter);
				}

				types.setRoomFilter(list);
			}
		}
		return types;
	}

	public List getOrderGoodsList(JSONArray array) {
		List result = null;
		if (array != null) {
			result = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				Goods goods = new Goods();
				// num comes from the outer element; every other field comes from its nested goods
				// object, where resource_guid fills guid and guid fills goodsGuid.
				goods.num = jsonObject.optInt("num");
				JSONObject goodsObject = jsonObject.optJSONObject("goods");
				goods.guid = goodsObject.optString("resource_guid");
				goods.goodsGuid = goodsObject.optString("guid");
				goods.price = goodsObject.optString("price");
				goods.specName = goodsObject.optString("spec");
				goods.name = goodsObject.optString("name");
				goods.cid0 = goodsObject.optInt("cid0");
				goods.cid1 = goodsObject.optInt("cid1");
				goods.cid2 = goodsObject.optInt("cid2");
				JSONArray images = goodsObject.optJSONArray("image");
				if (images != null) {
					goods.images = new ArrayList();
					for (int j = 0; j < images.length(); j++) {
						goods.images.add(images.optString(j));
					}
				}
				// the last image is used as the main one
				if (goods.images.size() > 0) {
					goods.image = goods.images
							.get(goods.images.size() - 1);
				}

				result.add(goods);
			}
		}
		return result;
	}

	public List getShopCartBean(JSONObject jsonObject, double latitude,
			double longitude) {
		// The page totals sit at the root, not in each row, so they are copied onto every
		// ShopCartBean below.
		String total = jsonObject != null ? jsonObject.optString("total") : null;
		String totalPrice = jsonObject != null ? jsonObject.optString("total_price") : null;
		int totalPage = jsonObject != null ? jsonObject.optInt("total_page") : 0;
		List list = null;
		// A null root gives null; a root without a list array gives an empty list, and null
		// elements are skipped.
		if (jsonObject != null) {
			JSONArray array = jsonObject.optJSONArray("list");
			list = new ArrayList();

			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						ShopCartBean bean = new ShopCartBean();
						bean.JsonToBean(object);
						bean.setTotal(total);
						bean.setTotalPage(totalPage);
						bean.setTotalPrice(totalPrice);
						list.add(bean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Builds the same four StyleBean entries on every call from fixed names and image addresses.
	 */
	public List getSimpleStyle(JSONObject jsonObject) {
		List list = new ArrayList();

		StyleBean bean1 = new StyleBean();
		bean1.setStyle("中式");
		bean1.setImage("http://p0.cdn.example/upload/softshare/3/fe/3fe199ccda73e4d71e0447b0fd3c88c7s.jpg");

		StyleBean bean2 = new StyleBean();
		bean2.setStyle("欧式");
		bean2.setImage("http://p9.cdn.example/upload/softshare/7/b4/7b435f09650731531feae270f2163e39s.jpg");

		StyleBean bean3 = new StyleBean();
		bean3.setStyle("田园");
		bean3.setImage("http://p5.cdn.example/upload/softshare/6/bf/6bfd4928c277ac6c361a901b1a2dbf90s.jpg");

		StyleBean bean4 = new StyleBean();
		bean4.setStyle("现代");
		bean4.setImage("http://p1.cdn.example/upload/softshare/4/24/42494fa377132927149346075fcb339ds.jpg");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		return list;
	}

	/**
	 * 一键装修
	 */
	public MenuFilterTypes getSmartDecorationFilters(JSONObject jsonObject) {
		// Null input gives null. The style, room, area and order arrays map to the style, room,
		// space and sort filters; items get titles only, no keys, and a missing array leaves that
		// filter unset.
		MenuFilterTypes smartDecorationFilters = null;
		if (jsonObject != null) {
			smartDecorationFilters = new MenuFilterTypes();
			JSONArray jsonArray = jsonObject.optJSONArray("style");
			if (jsonArray != null) {
				List list = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					String string = jsonArray.optString(i);
					MenuFilterItem item = new MenuFilterItem();
					item.setTitle(string);
					list.add(item);
				}
				smartDecorationFilters.setStyleFilter(list);
			}

			jsonArray = jsonObject.optJSONArray("room");
			if (jsonArray != null) {
				List list = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					String string = jsonArray.optString(i);
					MenuFilterItem item = new MenuFilterItem();
					item.setTitle(string);
					list.add(item);
				}
				smartDecorationFilters.setRoomFilter(list);
			}

			jsonArray = jsonObject.optJSONArray("area");
			if (jsonArray != null) {
				List list = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					String string = jsonArray.optString(i);
					MenuFilterItem item = new MenuFilterItem();
					item.setTitle(string);
					list.add(item);
				}
				smartDecorationFilters.setSpaceFilter(list);
			}

			jsonArray = jsonObject.optJSONArray("order");
			if (jsonArray != null) {
				List list = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					String string = jsonArray.optString(i);
					MenuFilterItem item = new MenuFilterItem();
					item.setTitle(string);
					list.add(item);
				}
				smartDecorationFilters.setSortFilter(list);
			}

		}

		return smartDecorationFilters;
	}

	/**
	 * Builds FilterInfo sections in the order style, room, area, order, skipping any that is
	 * absent; jsonObject must not be null. Unlike getSmartDecorationFilters, area here holds
	 * objects with bounds, and order is a JSON object.
	 */
	public List getSmartDecorationFiltersToInfo(JSONObject jsonObject) {

		List filterItemList = new ArrayList();
		JSONArray jsonArray = jsonObject.optJSONArray("style");
		if (jsonArray != null) {
			FilterInfo filterItem = new FilterInfo();
			filterItem.name = "风格";
			List filterItems = new ArrayList();
			MenuFilterItem item = new MenuFilterItem();
			// The style and area sections start with a 全部 item that has no key or bounds; the room
			// section has no such item.
			item.setTitle("全部");
			filterItems.add(item);
			for (int i = 0; i < jsonArray.length(); i++) {
				String string = jsonArray.optString(i);
				item = new MenuFilterItem();
				item.setTitle(string);
				filterItems.add(item);
			}
			filterItem.filterItemList = filterItems;
			filterItemList.add(filterItem);
		}

		jsonArray = jsonObject.optJSONArray("room");
		if (jsonArray != null) {
			FilterInfo filterItem = new FilterInfo();
			filterItem.name = "单间";
			List filterItems = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				String string = jsonArray.optString(i);
				MenuFilterItem item = new MenuFilterItem();
				item.setTitle(string);
				filterItems.add(item);
			}
			filterItem.filterItemList = filterItems;
			filterItemList.add(filterItem);
		}

		jsonArray = jsonObject.optJSONArray("area");
		if (jsonArray != null) {
			FilterInfo filterItem = new FilterInfo();
			filterItem.name = "面积";
			filterItem.tag = "(㎡)";
			List filterItems = new ArrayList();
			MenuFilterItem item = new MenuFilterItem();
			item.setTitle("全部");
			filterItems.add(item);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject1 = jsonArray.optJSONObject(i);
				int min = jsonObject1.optInt("area_min");
				int max = jsonObject1.optInt("area_max");
				String string;
				// Label rules, traced: for [{0,60},{60,90},{500,0}] the first gives "60" then
				// "<60", the second gives "60-90", and the third gives "500" then ">500", with max
				// set to -1 below. A zero bound is left out of the label.
				if (min == 0) {
					string = max + "";
				} else if (max == 0) {
					string = min + "";
				} else {
					string = min + "-" + max;
				}
				if (i == 0) {
					string = "<" + string;
				}
				if (i == jsonArray.length() - 1) {
					string = ">" + string;
				}
				item = new MenuFilterItem();
				// a max of -1 means no upper bound
				if (min >= 500)
					max = -1;
				item.setTitle(string);
				item.setMin(min);
				item.setMax(max);
				filterItems.add(item);
			}
			filterItem.filterItemList = filterItems;
			filterItemList.add(filterItem);
		}

		JSONObject jsonObject1 = jsonObject.optJSONObject("order");
		if (jsonObject1 != null) {
			FilterInfo filterItem = new FilterInfo();
			filterItem.name = "排序";
			List filterItems = new ArrayList();
			Iterator iterator = jsonObject1.keys();
			List<Object> list = new ArrayList<Object>();
			while (iterator.hasNext()) {
				list.add(iterator.next());
			}
			// Keys are Strings, so Arrays.sort orders them lexicographically: keys 1, 2, 10 give
			// 1, 10, 2. Titles are the matching values; items carry no key.
			Object[] objs=list.toArray();
			Arrays.sort(objs);
			
			for (Object object : objs) {
				MenuFilterItem item = new MenuFilterItem();
				item.setTitle(jsonObject1.optString(object.toString()));
				filterItems.add(item);
			}

			filterItem.filterItemList = filterItems;
			filterItemList.add(filterItem);
		}

		return filterItemList;
	}

	/**
	 * A null array gives null. Each element yields a Goods holding a Store built from the same
	 * element, plus price, goods_guid and deposit; optDouble gives NaN when deposit is missing.
	 */
	public List getStoreList(JSONArray array, double latitude, double longitude) {
		List goodes = null;
		if (array != null) {
			goodes = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				Goods goods = new Goods();
				Store store = new Store(object);
				String guid = object.optString("goods_guid");

				String price = object.optString("price");
				double deposit = object.optDouble("deposit");
				goods.setPrice(price);
				goods.setGoodsGuid(guid);
				goods.setDeposit(deposit);
				goods.setStore(store);
				goodes.add(goods);
			}
		}
		return goodes;
	}

}
