/*
 * Maps each favourite or scheme category to the type string sent to the server, read through
 * getType.
 */
package com.nd.tq.home.api;

/**
 * 收藏与方案结果的类别，type 为服务端的类别名
 */
public enum SchemeCategory {
	/**
	 * INSPIRATION and INSPIRATIONS carry the same type, so requests built from them are identical.
	 */
	GOODS("goods"), SHARE("share"), INSPIRATION("inspirationg"), INSPIRATIONS("inspirationg"), HOME_STYLE("huxing"), BUSINESS("business");

	private final String type;

	SchemeCategory(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
