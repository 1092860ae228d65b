/*
 * Holds a decoration style's name and image; fromJson reads them from the style and image keys and
 * gives empty strings for absent keys.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 装修风格：名称与示意图
 */
public class StyleBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String style;
	private String image;

	public void fromJson(JSONObject json) {
		style = json.optString("style");
		image = json.optString("image");
	}

	public String getStyle() { return style; }
	public void setStyle(String style) { this.style = style; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
}
