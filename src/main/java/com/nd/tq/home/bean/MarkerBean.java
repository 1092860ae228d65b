/*
 * Parses a scheme entry from JSON into the inherited SchemeBean fields, plus a room-info string
 * and a list of marks, each mark carrying an id, a picture and calibration data. Every key is
 * optional, and an absent key leaves its field at its default.
 */
package com.nd.tq.home.bean;

import com.nd.tq.home.C3D.Bean.C3DCalibInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkerBean extends SchemeBean implements Serializable{

	/**
	 * Holds one element of the marks array; any of its three fields may stay null.
	 */
	public static class MarkInfo implements Serializable {
		private static final long serialVersionUID = 1366219742629695739L;
		private C3DCalibInfo calibInfo;
		private String id;
		private String pic;
		public MarkInfo() {
			
		}
		public MarkInfo(String id, String pic, C3DCalibInfo calibInfo) {
			this.id = id;
			this.pic = pic;
			this.calibInfo = calibInfo;
		}		
		public C3DCalibInfo getCalibInfo() {
			return calibInfo;
		}
		public String getId() {
			return id;
		}
		public String getPic() {
			return pic;
		}
		public void setCalibInfo(C3DCalibInfo calibInfo) {
			this.calibInfo = calibInfo;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
	}

	private static final long serialVersionUID = 1L;
	private List<MarkInfo> markInfoList;
	private String roomInfo;
	

	
	public MarkerBean() {
		super();
	}
	public MarkerBean(JSONObject scJsonObj) {
		if (scJsonObj != null) {
			// getLong, getString and getJSONArray throw on a value of the wrong type. The empty
			// catch then ends parsing, so fields read earlier keep their values and later ones,
			// including cover, stay unset.
			try {
				if(scJsonObj.has("addtime")){
					this.addtime = scJsonObj.getLong("addtime");
				}
				if(scJsonObj.has("uid")){
					this.uid = scJsonObj.getLong("uid");
				}
				if(scJsonObj.has("avatar")){
					this.avatar = scJsonObj.getString("avatar");
				}
				if(scJsonObj.has("title")){
					this.title = scJsonObj.getString("title");
				}
				if(scJsonObj.has("uname")){
					// The JSON key uname fills the inherited nickname field.
					this.nickname = scJsonObj.getString("uname");
				}
				if(scJsonObj.has("guid")){
					this.guid = scJsonObj.getString("guid");
				}
				if(scJsonObj.has("file")){
					this.file = scJsonObj.getString("file");
				}
				if(scJsonObj.has("desc")){
					this.desc = scJsonObj.getString("desc");
				}
				if(scJsonObj.has("share_url")){
					this.shareUrl = scJsonObj.getString("share_url");
				}
				if(scJsonObj.has("roominfo")){
					this.roomInfo = scJsonObj.getString("roominfo");
				}
				if(scJsonObj.has("marks")){
					JSONArray marksJSONArray = scJsonObj.getJSONArray("marks");
					if (marksJSONArray != null) {
						// markInfoList stays null when marks is absent, so callers must handle
						// null rather than an empty list.
						markInfoList = new ArrayList();
						for (int i = 0; i < marksJSONArray.length(); i++) {
							JSONObject temp = marksJSONArray.getJSONObject(i);
							MarkInfo markInfo = new MarkInfo();
							if(temp.has("id")){
								markInfo.setId(temp.getString("id"));
							}
							if(temp.has("pic")){
								markInfo.setPic(temp.getString("pic"));
							}
							if(temp.has("calib")){
								// The calibration text is passed whole to C3DCalibInfo to parse.
								markInfo.setCalibInfo(new C3DCalibInfo(temp.getString("calib")));
							}
							markInfoList.add(markInfo);
						}
					}
				}
				// optString yields an empty string when cover is missing, so cover is never null
				// after a parse that reaches this line.
				this.cover = scJsonObj.optString("cover");
			} catch (Exception e) {
			}
		}
	}
	
	
	
	public List<MarkInfo> getMarkInfoList() {
		return markInfoList;
	}
	
	public String getRoomInfo() {
		return roomInfo;
	}

	public void setMarkInfoList(List<MarkInfo> markInfoList) {
		this.markInfoList = markInfoList;
	}

	public void setRoomInfo(String roomInfo) {
		this.roomInfo = roomInfo;
	}
	
	
}
