/*
 * Holds a delivery address: contact name, two phones, province, city and district as CityBean
 * objects, street address, zip code and a default flag. It is either built empty and filled
 * through setters or parsed from a server JSON object.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收货人 (配送地址)
 */
public class Receiver implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String realName;
	private String phone1;
	private String phone2;
	private CityBean province;
	private CityBean city;
	private CityBean district;
	private String address;
	private String zipCode;
	private int isdefault;

	public Receiver() {
	}

	/**
	 * 与提交时的键相同：phone 为第一个电话，phone1 为第二个；省市区为 {code,name} 对象
	 */
	public Receiver(JSONObject json) {
		id = json.optString("address_id");
		realName = json.optString("name");
		phone1 = json.optString("phone");
		phone2 = json.optString("phone1");
		// Each area is always a CityBean; area() below decides whether its fields are empty
		// strings or null.
		province = area(json.optJSONObject("province"));
		city = area(json.optJSONObject("city"));
		district = area(json.optJSONObject("district"));
		address = json.optString("address");
		zipCode = json.optString("zip_code");
		// A missing is_default reads as 0.
		isdefault = json.optInt("is_default");
	}

	/**
	 * A present object goes through CityBean.formJson, which gives empty strings for absent keys;
	 * a missing object gives a bean whose id, name and initial stay null.
	 */
	private static CityBean area(JSONObject json) {
		CityBean bean = new CityBean();
		if (json != null) {
			bean.formJson(json);
		}
		return bean;
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }
	public String getPhone1() { return phone1; }
	public void setPhone1(String phone1) { this.phone1 = phone1; }
	public String getPhone2() { return phone2; }
	public void setPhone2(String phone2) { this.phone2 = phone2; }
	public CityBean getProvince() { return province; }
	public void setProvince(CityBean province) { this.province = province; }
	public CityBean getCity() { return city; }
	public void setCity(CityBean city) { this.city = city; }
	public CityBean getDistrict() { return district; }
	public void setDistrict(CityBean district) { this.district = district; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public int getIsdefault() { return isdefault; }
	public void setIsdefault(int isdefault) { this.isdefault = isdefault; }
}
