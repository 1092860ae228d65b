/*
 * Listing detail that extends SellBaseSerializable with reply fields. The base constructor parses
 * the shared listing data first, then rid, cuid and reply_time are read from the same object.
 * icon, name and infor are filled only through setters.
 */
package com.nd.tq.home.bean;

import org.json.JSONObject;

public class ShopDetail extends SellBaseSerializable {
	private String icon;
	private String name;
	private Infor infor;
	private String rid;	
	private String cuid;
	private String rtime;
	public ShopDetail(JSONObject object) {
		// Must come first. Any numeric parse failure in the base constructor stops construction
		// here, before the reply fields are read.
		super(object);
		rid = object.optString("rid");
		cuid = object.optString("cuid");
		rtime = object.optString("reply_time");
	}
	public String getCuid() {
		return cuid;
	}
	public String getIcon() {
		return icon;
	}
	public Infor getInfor() {
		return infor;
	}
	public String getName() {
		return name;
	}
	public String getRid() {
		return rid;
	}
	public String getRtime() {
		return rtime;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setInfor(Infor infor) {
		this.infor = infor;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setRtime(String rtime) {
		this.rtime = rtime;
	}
	
}
