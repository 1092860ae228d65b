/*
 * One resource entry in a RoomTag list; type decides whether num, a count, or area is the quantity
 * RoomTag serializes.
 */
package com.nd.tq.home.bean;

class RoomTag$Furniture {
	private int type;
	private String guid;
	private int num;
	private float area;
	/**
	 * Owning RoomTag, set once.
	 */
	final RoomTag roomTag;
	
	RoomTag$Furniture(RoomTag roomtag) {
		roomTag = roomtag;
	}

	public float getArea() {
		return area;
	}
	
	public String getGuid() {
		return guid;
	}
	
	public int getNum() {
		return num;
	}
	
	public int getType() {
		return type;
	}
	
	public void setArea(float area) {
		this.area = area;
	}
	
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public void setNum(int num) {
		this.num = num;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
