/*
 * Builds a history record of a submission from JSON: its ids, publish and expire times, and reply
 * and unread counts, after the superclass reads its own fields from the same object.
 */
package com.nd.tq.home.bean;

import com.lib.common.util.text.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class Record extends SellBaseSerializable{//历史（提交）记录
	private long id;//记录ID
	private long fType;//家具类型id
	private String ptime;//提交时间
	private String etime;//过期时间
	/**
	 * This constructor does not read it from JSON; it is set through setFiles.
	 */
	private List files;//图片
	private int responses;//得到的报价数
	/**
	 * Parsed from the unread key.
	 */
	private int unRead;

	public Record() {
		
	}

	public Record(JSONObject jobj) {
		super(jobj);
		// optString gives an empty string for a missing key, which Long.valueOf rejects with
		// NumberFormatException, so id and furniture_type must be present and numeric.
		this.id = Long.valueOf(jobj.optString("id"));
		this.fType = Long.valueOf(jobj.optString("furniture_type"));
		// Both times are kept as the raw JSON text, with no parsing.
		this.ptime = jobj.optString("publish_time");
		this.etime = jobj.optString("expire_time");
		int responses, unRead;
		String str_responses = jobj.optString("reply_count");
		// The text "null", which optString yields for a JSON null, becomes "0", as does any value
		// for which StringUtils.isEmpty returns true. For example, "3" gives 3 and null gives 0. Other non-numeric
		// text throws.
		str_responses = "null".equals(str_responses) || StringUtils.isEmpty(str_responses) ? "0" : jobj.optString("reply_count");
		responses = Integer.valueOf(str_responses);
		String str_unRead = jobj.optString("unread");
		// unread is normalised the same way as reply_count.
		str_unRead = "null".equals(str_unRead) || StringUtils.isEmpty(str_unRead) ? "0" : jobj.optString("unread");
		unRead = Integer.valueOf(str_unRead);
		this.responses = responses;
		this.unRead = unRead;
	}

	public String getEtime() {
		return etime;
	}

	public List getFiles() {
		return files;
	}

	public long getId() {
		return id;
	}

	public String getPtime() {
		return ptime;
	}

	public int getResponses() {
		return responses;
	}

	public int getUnRead() {
		return unRead;
	}

	public long getfType() {
		return fType;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setFiles(List files) {
		this.files = files;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public void setResponses(int responses) {
		this.responses = responses;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public void setfType(long fType) {
		this.fType = fType;
	}
}
