/*
 * Holds a shop's name, address and phone number read from a JSON object.
 */
package com.nd.tq.home.activity.localdesired;

import org.json.JSONObject;

/**
 * 店铺信息
 */
public class ShopInfo
{
	private String uid;
	private String shopName;
	private String address;
	private String tel;

	/**
	 * optString returns an empty string for a missing key, so none of the fields is ever null.
	 */
	public ShopInfo(JSONObject json)
	{
		uid = json.optString("uid");
		shopName = json.optString("shop_name");
		address = json.optString("address");
		tel = json.optString("tel");
	}

	public String getShopName()
	{
		return shopName;
	}

	public String getAddress()
	{
		return address;
	}

	public String getTel()
	{
		return tel;
	}
}
