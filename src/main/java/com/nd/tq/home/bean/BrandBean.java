package com.nd.tq.home.bean;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
}
