/*
 * Holds the share text for each kind of shared content, starting from built-in default slogans
 * that the setters can replace. It also carries a requestSuccess flag, which starts false until
 * setRequestSuccess changes it.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class ShareContentBean implements Serializable{

	private static final long serialVersionUID = -6282215242395702450L;
	
	private String jiaju99 = "【暖屋】Duang~~~设计我家，就像加了特技，你也来Duang一下！";
	private String scheme = "Duang~Duang~这是用暖屋设计的房子，就像加了特技一般！";
	private String inspiration = "Duang~Duang~这是用暖屋设计的房子，就像加了特技一般！";
	private String huxing = "这个户型图，Duang~，就是我想要的，快来找属于你的！";
	private String goods = "我觉的这个商品不错！";
	private String marker = "快来围观我设计实景3D，炫酷到爆哟！";
	
	/**
	 * Reported by requestSuccess(); only setRequestSuccess changes it.
	 */
	private boolean requestSuccess = false;
	
	public String getGoods() {
		return goods;
	}
	public String getHuxing() {
		return huxing;
	}
	public String getInspiration() {
		return inspiration;
	}
	public String getJiaju99() {
		return jiaju99;
	}
	public String getMarker() {
		return marker;
	}
	public String getScheme() {
		return scheme;
	}
	public boolean requestSuccess() {
		return requestSuccess;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public void setHuxing(String huxing) {
		this.huxing = huxing;
	}
	public void setInspiration(String inspiration) {
		this.inspiration = inspiration;
	}
	public void setJiaju99(String jiaju99) {
		this.jiaju99 = jiaju99;
	}
	public void setMarker(String marker) {
		this.marker = marker;
	}
	public void setRequestSuccess(boolean requestSuccess) {
		this.requestSuccess = requestSuccess;
	}
	/**
	 * Replaces the scheme text; the parameter name differs from the field but the effect is the
	 * same as the other setters.
	 */
	public void setScheme(String postSchemeText) {
		this.scheme = postSchemeText;
	}
}
