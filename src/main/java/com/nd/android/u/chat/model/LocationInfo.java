/*
 * Holds a shared location and converts it to and from the chat text form written by toString: the
 * marker #99_location_info# followed by {key:value,...}. parse splits the braced part on commas
 * and then on colons, so #99_location_info#{latitude:1.5,longitude:2.0,name:A,address:B} fills all
 * four fields, while a value containing ':' or ',' breaks that split.
 */
package com.nd.android.u.chat.model;

import java.io.Serializable;

/**
 * 位置信息对象
 * 
 */
public class LocationInfo implements Serializable {

	private Double latitude;// 纬度
	private Double longitude;// 经度
	private String name;
	private String address;
	private String filePath;

	public LocationInfo() {
		
	}
	
	public LocationInfo(Double latitude, Double longitude, String address,
			String name, String filePath) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.name = name;
		this.filePath = filePath;
	}

	public static LocationInfo parse(String message, boolean parseImage) {
		if (isLocationMessage(message)) {
			LocationInfo locationInfo = new LocationInfo();
			// Only the text between the first '{' and the last '}' is read; anything outside is
			// ignored.
			int start = message.indexOf("{");
			int end = message.lastIndexOf("}");
			String[] infos = message.substring(start+1,end).split(",");
			for (String info : infos) {
				String[] keyValue = info.split(":");
				// One malformed pair, such as a piece with no colon, makes the whole result null
				// rather than a partial object.
				if (keyValue.length != 2) {
					return null;
				}
				// Unknown keys are skipped, and filePath is kept only when parseImage is true.
				if ("latitude".equals(keyValue[0])) {
					locationInfo.setLatitude(Double.valueOf(keyValue[1]));
				} else if ("longitude".equals(keyValue[0])) {
					locationInfo.setLongitude(Double.valueOf(keyValue[1]));
				} else if ("name".equals(keyValue[0])) {
					locationInfo.setName(keyValue[1]);
				} else if ("address".equals(keyValue[0])) {
					locationInfo.setAddress(keyValue[1]);
				} else if ("filePath".equals(keyValue[0]) && parseImage) {
					locationInfo.setFilePath(keyValue[1]);
				}
			}
			return locationInfo;
		} else {
			return null;
		}
	}

	/**
	 * Re-serializes through parse with parseImage false, so any filePath pair is dropped.
	 */
	public static String format(String location) {
		return parse(location, false).toString();
	}

	public static boolean isLocationMessage(String message) {
		return message.contains("#99_location_info#");
	}

	public String getAddress() {
		return address;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}
	
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}



	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}

	@Override
	public String toString() {
		// A null field is written as the text null.
		StringBuffer locaStr = new StringBuffer();
		locaStr.append("#99_location_info#{");
		locaStr.append("latitude:" + this.getLatitude() + ",");
		locaStr.append("longitude:" + this.getLongitude() + ",");
		locaStr.append("name:" + this.getName() + ",");
		locaStr.append("address:" + this.getAddress());
		// Omitted when null or empty, so parsing this output leaves filePath null.
		if(this.filePath!=null && !this.filePath.isEmpty()){
			locaStr.append(",filePath:" + this.getFilePath());
		}
		locaStr.append("}");
		return locaStr.toString();
	}
}
