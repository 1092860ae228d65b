/*
 * Base listing record shared by subclasses such as ShopDetail. Its JSON constructor fills the
 * protected fields, which getters and setters then expose. The no-argument constructor leaves
 * every field at its default, to be filled through the setters instead.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellBaseSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	protected long pmin;
	protected String uid;
	protected String[] image;
	protected String discrib;
	protected int status;
	protected double lng;
	protected double lat;
	protected long pmax;
	/**
	 * Expects longitude, latitude, price_min, price_max and status as numeric strings. If any is
	 * missing or not a number, valueOf throws NumberFormatException and the constructor fails
	 * before images are read.
	 */
	public SellBaseSerializable(JSONObject object) {
		super();
		uid = object.optString("uid");
		discrib = object.optString("description");
		lng = Double.valueOf(object.optString("longitude"));
		lat = Double.valueOf(object.optString("latitude"));
		pmin = Long.valueOf(object.optString("price_min"));
		pmax = Long.valueOf(object.optString("price_max"));
		status = Integer.valueOf(object.optString("status"));
		// image stays null when images is absent or empty; otherwise each entry is copied in
		// order, so ["a","b"] gives a two-element array.
		JSONArray array = object.optJSONArray("images");
		if(array!=null && array.length()>0 ){
			image = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				image[i] = array.optString(i);
			}
		}
	}
	public SellBaseSerializable() {
		super();
	}
	public String getDiscrib() {
		return discrib;
	}
	public String[] getImage() {
		return image;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public long getPmax() {
		return pmax;
	}
	public long getPmin() {
		return pmin;
	}
	public int getStatus() {
		return status;
	}
	public String getUid() {
		return uid;
	}
	public void setDiscrib(String discrib) {
		this.discrib = discrib;
	}
	public void setImage(String[] image) {
		this.image = image;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setPmax(long pmax) {
		this.pmax = pmax;
	}
	public void setPmin(long pmin) {
		this.pmin = pmin;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
