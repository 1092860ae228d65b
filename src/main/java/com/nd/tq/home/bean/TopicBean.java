/*
 * Holds one topic from a list, filled by the private parser and read only through getters.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专题：type 2 为网页，其余按 param 取作品列表
 */
public class TopicBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String pic;
	private String param;
	private int type;

	private void analyzFromList(JSONObject json) {
		// The guid key feeds id; a missing type reads as 0, which is not 2.
		id = json.optString("guid");
		title = json.optString("title");
		pic = json.optString("pic");
		param = json.optString("param");
		type = json.optInt("type");
	}

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getParam() { return param; }
	public int getType() { return type; }
}
