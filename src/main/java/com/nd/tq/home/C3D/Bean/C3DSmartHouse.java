package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

/**
 * What smart decoration works on: the whole house (allCheck) or one of its rooms (roomIndex,
 * roomType), a single room or a house of several rooms, its house type and area.
 */
public class C3DSmartHouse implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum House {
		SINGLE, MUTIPLE
	}

	public boolean allCheck;
	public String houseType;
	private House house = House.MUTIPLE;
	public float area;
	private int roomIndex;
	public String roomType;

	public boolean isAllCheck() {
		return allCheck;
	}

	public void setAllCheck(boolean allCheck) {
		this.allCheck = allCheck;
	}

	public boolean isSingle() {
		return house == House.SINGLE;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public void setArea(float area) {
		this.area = area;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
}
