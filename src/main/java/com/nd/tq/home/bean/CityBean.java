/*
 * Holds one area's code, name and initial letter; formJson reads them from the keys code, name and
 * initial, and absent keys leave empty strings.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 地区 (省、市、区)：编码、名称、拼音首字母
 */
public class CityBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String initial;

	public void formJson(JSONObject json) {
		id = json.optString("code");
		name = json.optString("name");
		initial = json.optString("initial");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}
}
