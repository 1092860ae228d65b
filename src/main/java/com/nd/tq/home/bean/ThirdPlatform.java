/*
 * Links an account to an external platform by site name and user id. The private
 * analyzeFromGetOpenUser fills these from the open_site and open_uid keys.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ThirdPlatform implements Serializable{

	private static final long serialVersionUID = 4186259493980609328L;
	private String site;
	private String uid;
	
	private void analyzeFromGetOpenUser(JSONObject jsonObject){
		site = jsonObject.optString("open_site");
		uid = jsonObject.optString("open_uid");
	}
	
	public String getSite() {
		return site;
	}
	public String getUid() {
		return uid;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
