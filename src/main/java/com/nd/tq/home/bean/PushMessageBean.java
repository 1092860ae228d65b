/*
 * Holds one push message, read from JSON by analyzeGetPushMessage and written back to a JSON
 * string by toJson under the same four keys.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息详情；toJson 与 analyzeGetPushMessage 互逆 (登录后再跳转时使用)
 */
public class PushMessageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String jumpId;

	public void analyzeGetPushMessage(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		content = json.optString("content");
		jumpId = json.optString("jump_id");
	}

	/**
	 * org.json's put drops a key whose value is null, so an unset field is absent from the string
	 * and comes back as an empty string when the string is parsed again.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("title", title);
			json.put("content", content);
			json.put("jump_id", jumpId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getJumpId() { return jumpId; }
	public void setJumpId(String jumpId) { this.jumpId = jumpId; }
}
