/*
 * Turns one named filter array from a category's filter JSON into a list of selectable items, and
 * tests an area against an item's min/max range. Each list returned by getFilterList starts with a
 * catch-all item, followed by one item per array element tagged with the two category ids. Price
 * entries also carry numeric bounds and a title built from them.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFilterItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int cid0;
	private int cid1;
	private int cid2;
	private String key;
	/**
	 * -1 marks an absent bound, and price entries without a max or min key keep it.
	 */
	private int max = -1;
	private int min = -1;
	private String title;
	private String brandId;

	public static List getFilterList(JSONObject filterJsonObj, String filetrKey,
			int cid0, int cid1) {
		try {
			if (filterJsonObj != null) {
				if (filterJsonObj.has(filetrKey)) {
					JSONArray filtersJsonArray = filterJsonObj
							.getJSONArray(filetrKey);
					if (filtersJsonArray != null) {
						List filterList = new ArrayList();
						MenuFilterItem menuFilterItem = new MenuFilterItem();
						// The leading catch-all item has no category ids, and its min and max stay
						// at -1.
						menuFilterItem.setTitle("\u4e0d\u9650");
						filterList.add(menuFilterItem);
						if (filetrKey.equals("brandFilter")) {
							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								temp.setTitle(filtersJsonArray.optString(i));
								filterList.add(temp);
							}
						} else if (filetrKey
								.equals("colorFilter")) {

							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								temp.setTitle(filtersJsonArray.optString(i));
								filterList.add(temp);
							}
						} else if (filetrKey
								.equals("priceFilter")) {
							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								// Title examples: {min:100,max:500} gives 100-500 with both bounds
								// set. {max:50} gives 0-50 with min left at -1. {min:1000} gives
								// 1000 followed by a fixed suffix, with max left at -1.
								String title = "0";
								// getJSONObject throws JSONException when an element is not an
								// object; the catch below prints it and the whole call returns
								// null.
								JSONObject rangeListJSONObject = filtersJsonArray
										.getJSONObject(i);
								if (rangeListJSONObject.has("min")) {
									temp.setMin(rangeListJSONObject
											.getInt("min"));
									title = String.valueOf(rangeListJSONObject
											.getInt("min"));
								}
								if (rangeListJSONObject.has("max")) {
									temp.setMax(rangeListJSONObject
											.getInt("max"));
									title += "-"
											+ rangeListJSONObject
													.getInt("max");
								} else {
									title += "\u4ee5\u4e0a";
								}

								temp.setTitle(title);
								filterList.add(temp);
							}
						} else if (filetrKey
								.equals("styleFilter")) {
							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								temp.setTitle(filtersJsonArray.optString(i));
								filterList.add(temp);
							}
						} else if (filetrKey.equals("useFilter")) {
							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								temp.setTitle(filtersJsonArray.optString(i));
								filterList.add(temp);
							}
						}  else if (filetrKey
								.equals("textureList")) {
							for (int i = 0; i < filtersJsonArray.length(); i++) {
								MenuFilterItem temp = new MenuFilterItem();
								temp.setCid0(cid0);
								temp.setCid1(cid1);
								temp.setTitle(filtersJsonArray.optString(i));
								filterList.add(temp);
							}
						} else {
							// 未知的筛选类型
							return null;
						}
						return filterList;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null is also returned for a null JSON object or a missing key. Keys outside the six
		// handled ones, such as sortFilter, return null from the branch above.
		return null;
	}

	public String getBrandId() {
		return brandId;
	}

	public int getCid0() {
		return cid0;
	}

	public int getCid1() {
		return cid1;
	}

	public int getCid2() {
		return cid2;
	}

	public String getKey() {
		return key;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns true when min < area <= max, or, for a min of 500 or more, when area exceeds min
	 * regardless of max. For example, min 100 and max 200 accept 150 and 200 but not 100, while
	 * min 500 with max -1 accepts 600 but not 500. Non-positive areas, and items left at the
	 * default bounds, give false.
	 */
	public boolean isInAreaRange(float area) {
		if (area <= 0) {
			return false;
		} else {
			if (this.max >= area && this.min < area) {
				return true;
			}

			if (this.min >= 500 && area > this.min) {
				return true;
			}
		}

		return false;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setCid0(int cid0) {
		this.cid0 = cid0;
	}

	public void setCid1(int cid1) {
		this.cid1 = cid1;
	}

	public void setCid2(int cid2) {
		this.cid2 = cid2;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
