/*
 * Holds one notice from a notice list, filled by the private parser and read through getters; only
 * the read flag can be changed afterwards.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 运营公告
 */
public class NoticeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String introduction;
	private String time;
	private String url;
	private boolean expire;
	private boolean read;

	private void genFromGetNoticeList(JSONObject json) {
		// The list's guid key feeds the id field; missing string keys become empty strings, and
		// missing flags read as false.
		id = json.optString("guid");
		title = json.optString("title");
		introduction = json.optString("introduction");
		time = json.optString("time");
		url = json.optString("url");
		expire = json.optInt("is_expire") == 1;
		read = json.optInt("is_read") == 1;
	}

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getIntroduction() { return introduction; }
	public String getTime() { return time; }
	public String getUrl() { return url; }
	public boolean isExpire() { return expire; }
	public boolean isRead() { return read; }
	public void setRead(boolean read) { this.read = read; }
}
