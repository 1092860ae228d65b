package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 品牌
 */
public class BrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	public BrandBean() {
	}

	public BrandBean(JSONObject json) {
		if (json != null) {
			id = json.optString("id");
		}
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
}
