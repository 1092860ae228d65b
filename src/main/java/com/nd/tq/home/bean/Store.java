/*
 * Fills a store either from a store object or from a goods or order entry that carries
 * store_-prefixed keys, and can work out the store's distance from a given point. The constructors
 * and the three private gen methods all lead to fill, and group is set only through setGroup.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应商 (店铺)
 */
public class Store implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String address;
	public String distance;
	public String hypermarket;
	public String image;
	public String phone;
	public List<String> telList;
	public String description;
	private double longitude;
	private double latitude;
	private boolean fav;
	private List<GroupBean> group;

	public Store() {
	}

	public Store(JSONObject json) {
		if (json != null) {
			fill(json);
		}
	}

	/**
	 * Prefers the prefixed key and falls back to the plain one: {"store_name":"A","name":"B"}
	 * gives A, {"name":"B"} gives B, and neither key gives an empty string.
	 */
	private static String opt(JSONObject json, String key) {
		return json.optString("store_" + key, json.optString(key));
	}

	/**
	 * 店铺对象用 id/name/...，商品、订单条目中的店铺字段带 store_ 前缀
	 */
	private void fill(JSONObject json) {
		id = opt(json, "id");
		name = opt(json, "name");
		address = opt(json, "address");
		distance = opt(json, "distance");
		hypermarket = opt(json, "hypermarket");
		image = opt(json, "image");
		phone = opt(json, "phone");
		description = opt(json, "description");
		// Coordinates use the plain lng and lat keys with no prefix, and default to 0.
		longitude = json.optDouble("lng", 0);
		latitude = json.optDouble("lat", 0);
		fav = json.optInt("is_fav") == 1;
		telList = new ArrayList<String>();
		JSONArray tels = json.optJSONArray("tel");
		// A tel array wins; otherwise the single phone is used if it is non-empty, so telList is
		// always a list and may be empty.
		if (tels != null) {
			for (int i = 0; i < tels.length(); i++) {
				telList.add(tels.optString(i));
			}
		} else if (phone.length() > 0) {
			telList.add(phone);
		}
	}

	private void genFromGetShopList(JSONObject json) {
		fill(json);
	}

	private void analyzeFromRefundableList(JSONObject json) {
		fill(json);
	}

	private void analyzeFromRequestedList(JSONObject json) {
		fill(json);
	}

	/**
	 * 由坐标计算与店铺的距离，单位公里
	 */
	public void genDistance(double lng, double lat) {
		double r = Math.PI / 180;
		double a = Math.sin((latitude - lat) * r / 2);
		double b = Math.sin((longitude - lng) * r / 2);
		// Haversine distance on a sphere of radius 6371 km: two points one degree of latitude
		// apart on a meridian give a = sin(0.5°), about 0.008727, and d about 111.2, shown as
		// 111.2km.
		double d = 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat * r) * Math.cos(latitude * r) * b * b));
		distance = String.format("%.1fkm", d);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getDistance() {
		return distance;
	}

	public String getDescription() {
		return description;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public boolean isFav() {
		return fav;
	}

	public List<GroupBean> getGroup() {
		return group;
	}

	public void setGroup(List<GroupBean> group) {
		this.group = group;
	}
}
