/*
 * Holds one message from the message-center list; its fields are filled by the private parser
 * below and read back through getters, with setRead as the only setter.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息中心的推送消息
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String guid;
	private String title;
	private String desc;
	private String img;
	private String time;
	private String jumpId;
	private boolean expire;
	private boolean read;

	private void analyzeFromMessageList(JSONObject json) {
		guid = json.optString("id");
		title = json.optString("title");
		desc = json.optString("desc");
		img = json.optString("img");
		time = json.optString("time");
		jumpId = json.optString("jump_id");
		// Only an integer 1 sets a flag; a missing key reads as 0 and so as false, and so does any
		// other number.
		expire = json.optInt("is_expire") == 1;
		read = json.optInt("is_read") == 1;
	}

	public String getGuid() { return guid; }
	public String getTitle() { return title; }
	public String getDesc() { return desc; }
	public String getImg() { return img; }
	public String getTime() { return time; }
	public String getJumpId() { return jumpId; }
	public boolean isExpire() { return expire; }
	public boolean isRead() { return read; }
	public void setRead(boolean read) { this.read = read; }
}
