/*
 * Groups the filter lists for one category. Each constructor asks MenuFilterItem.getFilterList for
 * six keys (brand, color, price, style, texture, use) from the same JSON object, so a list is null
 * whenever its key is missing or fails to parse. The sort, space and room lists are filled only
 * through their setters.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MenuFilterTypes implements Serializable {
	private static final long serialVersionUID = 1L;
	private int cid0;
	private int cid1;
	/** 品牌 */
	private List brandFilter;
	/** 颜色 */
	private List colorFilter;
	/** 价格 */
	private List priceFilter;
	/** 风格 */
	private List styleFilter;
	/** 材质 */
	private List textureList;
	/** 功能 */
	private List useFilter;
	/** 排序 */
	private List sortFilter;
	/** 空间 */
	private List spaceFilter;
	/** 屋子类型 */
	private List roomFilter;

	
	public MenuFilterTypes() {
		super();
	}

	/**
	 * Each list's items are tagged with both cid0 and cid1; a null JSON object leaves all six
	 * lists null.
	 */
	public MenuFilterTypes(JSONObject optJSONObject, int cid0, int cid1) {
		this.cid0 = cid0;
		this.cid1 = cid1;
		this.brandFilter = MenuFilterItem.getFilterList(optJSONObject,
				"brandFilter", cid0, cid1);
		this.colorFilter = MenuFilterItem.getFilterList(optJSONObject,
				"colorFilter", cid0, cid1);
		this.priceFilter = MenuFilterItem.getFilterList(optJSONObject,
				"priceFilter", cid0, cid1);
		this.styleFilter = MenuFilterItem.getFilterList(optJSONObject,
				"styleFilter", cid0, cid1);
		this.textureList = MenuFilterItem.getFilterList(optJSONObject,
				"textureList", cid0, cid1);
		this.useFilter = MenuFilterItem.getFilterList(optJSONObject,
				"useFilter", cid0, cid1);
	}
	/**
	 * Items are tagged with a cid1 of 0, and the cid1 field keeps its default of 0, so the items
	 * and this holder agree.
	 */
	public MenuFilterTypes(JSONObject optJSONObject, int cid0) {
		this.cid0 = cid0;
		this.brandFilter = MenuFilterItem.getFilterList(optJSONObject,
				"brandFilter", cid0, 0);
		this.colorFilter = MenuFilterItem.getFilterList(optJSONObject,
				"colorFilter", cid0, 0);
		this.priceFilter = MenuFilterItem.getFilterList(optJSONObject,
				"priceFilter", cid0, 0);
		this.styleFilter = MenuFilterItem.getFilterList(optJSONObject,
				"styleFilter", cid0, 0);
		this.textureList = MenuFilterItem.getFilterList(optJSONObject,
				"textureList", cid0, 0);
		this.useFilter = MenuFilterItem.getFilterList(optJSONObject,
				"useFilter", cid0, 0);
	}

	/**
	 * May be null; a non-null list starts with the catch-all item built by getFilterList.
	 */
	public List getBrandFilter() {
		return brandFilter;
	}

	public int getCid0() {
		return cid0;
	}

	public int getCid1() {
		return cid1;
	}

	public List getColorFilter() {
		return colorFilter;
	}

	/**
	 * Unlike the other lists, its items carry min and max bounds read from the JSON.
	 */
	public List getPriceFilter() {
		return priceFilter;
	}
	
	/**
	 * Null unless setRoomFilter was called, since neither constructor fills it.
	 */
	public List getRoomFilter() {
		return roomFilter;
	}
	
	public List getSortFilter() {
		return sortFilter;
	}
	
	public List getSpaceFilter() {
		return spaceFilter;
	}

	public List getStyleFilter() {
		return styleFilter;
	}

	/**
	 * Built from the textureList key rather than a key ending in Filter.
	 */
	public List getTextureList() {
		return textureList;
	}

	public List getUseFilter() {
		return useFilter;
	}

	public void setBrandFilter(List brandFilter) {
		this.brandFilter = brandFilter;
	}

	public void setCid0(int cid0) {
		this.cid0 = cid0;
	}

	public void setCid1(int cid1) {
		this.cid1 = cid1;
	}

	public void setColorFilter(List colorFilter) {
		this.colorFilter = colorFilter;
	}

	public void setPriceFilter(List priceFilter) {
		this.priceFilter = priceFilter;
	}
	
	public void setRoomFilter(List roomFilter) {
		this.roomFilter = roomFilter;
	}
	
	public void setSortFilter(List sortFilter) {
		this.sortFilter = sortFilter;
	}

	public void setSpaceFilter(List spaceFilter) {
		this.spaceFilter = spaceFilter;
	}
	
	public void setStyleFilter(List styleFilter) {
		this.styleFilter = styleFilter;
	}
	
	public void setTextureList(List textureList) {
		this.textureList = textureList;
	}
	
	public void setUseFilter(List useFilter) {
		this.useFilter = useFilter;
	}
}
