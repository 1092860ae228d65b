/*
 * Summarizes one room for a tagging result, with its type, label, floor, area and a list of
 * resource entries built from C3D scene objects, and writes it out as JSON. The C3DRoom
 * constructor merges fitments that share a guid into one counted entry, then appends ceiling,
 * floor and wall material entries that carry areas. toJsonObject and toJsonBuilder both skip
 * entries with an empty guid but emit different fields, so the two outputs are not
 * interchangeable.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DRoomRegion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *点睛结果定义的jsonbean
 */
public class RoomTag implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Entry type markers: toJsonObject writes the count as num for FURNITURE entries and the area
	 * as num for every other type.
	 */
	private static final int FURNITURE = 17;
	private static final int MATERIAL = 18;
	
	private int roomType;
	private List furnitureList;
	private String tag;
	private float area;
	private int floor;
	private String image;       //空间的缩略图
	private String description; //空间的描述
	
	public RoomTag() {}

	public RoomTag(C3DFitment fitment) {
		this.roomType = fitment.roomType;
		// A single fitment yields one FURNITURE entry with num 1; floor and area stay 0.
		this.tag = RoomTag.typeToTag(this.roomType);
		furnitureList = new ArrayList();
		addGoodsFromFitment(fitment);
	}
	
	public RoomTag(C3DRoom room) {
		this.roomType = room.type;
		this.tag = RoomTag.typeToTag(this.roomType);
		this.floor = room.floor;
		this.area = room.roomArea;
		furnitureList = new ArrayList();
		if (room.fitmentList != null) {
			for (C3DFitment fitment : (ArrayList<C3DFitment>)room.fitmentList) {
				// Fitments with equal guids collapse into one entry: guids A, A, B give A with num
				// 2 and B with num 1.
				distinctFitment(fitment);
			}
		}

		// Only the first region is used. Its ceiling, floor and wall textures become three
		// MATERIAL entries with num 0 and the matching areas, added after the fitments so they are
		// never merged with them.
		C3DRoomRegion roomRegionData = room.C3DRoomRegionArr[0];
		if (roomRegionData != null) {
			RoomTag$Furniture furniture_temp = new RoomTag$Furniture(this);
			furniture_temp.setGuid(roomRegionData.ceilMatTex.guid);
			furniture_temp.setArea(roomRegionData.ceilArea);
			furniture_temp.setType(MATERIAL);
			furnitureList.add(furniture_temp);
			furniture_temp = new RoomTag$Furniture(this);
			furniture_temp.setGuid(roomRegionData.floorMatTex.guid);
			furniture_temp.setArea(roomRegionData.floorArea);
			furniture_temp.setType(MATERIAL);
			furnitureList.add(furniture_temp);
			furniture_temp = new RoomTag$Furniture(this);
			furniture_temp.setGuid(roomRegionData.wallMatTex.guid);
			furniture_temp.setArea(roomRegionData.wallArea);
			furniture_temp.setType(MATERIAL);
			furnitureList.add(furniture_temp);
		}
	}
	
	private void addGoodsFromFitment(C3DFitment fitment) {
		RoomTag$Furniture furniture_temp = new RoomTag$Furniture(this);
		furniture_temp.setGuid(fitment.guid);
		furniture_temp.setNum(1);
		furniture_temp.setType(FURNITURE);
		this.furnitureList.add(furniture_temp);
	}
	
	private void distinctFitment(C3DFitment fitment) {
		boolean isExist = false;
		// Linear search by guid: the first entry with an equal guid is incremented; otherwise a
		// new entry is added with num 1.
		for (RoomTag$Furniture furniture_temp : (List<RoomTag$Furniture>)furnitureList) {
			if (furniture_temp.getGuid().equals(fitment.guid)) {
				furniture_temp.setNum(furniture_temp.getNum()+1);
				isExist = true;
				break;
			}
		}
		
		if (!isExist) {
			addGoodsFromFitment(fitment);
		}
	}
	
	/**
	 * Maps room types 0 to 10 to Chinese labels; any other value, including negatives, gives the
	 * unknown label.
	 */
	public static String typeToTag(int roomType) {
		String tag = null;
		switch (roomType) {
			case 0:
				tag = "卧室";
				break;				
			case 1:
				tag = "客房";
				break;				
			case 2:
				tag = "厨房";
				break;				
			case 3:
				tag = "餐厅";
				break;				
			case 4:
				tag = "儿童房";
				break;				
			case 5:
				tag = "保姆间";
				break;				
			case 6:
				tag = "浴室";
				break;				
			case 7:
				tag = "客厅";
				break;				
			case 8:
				tag = "书房";
				break;				
			case 9:
				tag = "凉台";
				break;				
			case 10:
				tag = "玻璃房";
				break;
			default:
				tag = "未知";
				break;
		}
		return tag;
	}

	public float getArea() {
		return area;
	}

	public String getDescription() {
		return description;
	}

	public int getFloor() {
		return floor;
	}

	public List getFurnitureList() {
		return furnitureList;
	}

	public String getImage() {
		return image;
	}

	public int getRoomType() {
		return roomType;
	}

	public String getTag() {
		return tag;
	}

	public void setArea(float area) {
		this.area = area;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setFurnitureList(List furnitureList) {
		this.furnitureList = furnitureList;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	public StringBuilder toJsonBuilder(){

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("roomid");
		sb.append(":");
		sb.append(this.roomType);
		sb.append(",");
		sb.append("floor");
		sb.append(":");
		// Floor is written one higher than stored, so a stored 0 is output as 1; toJsonObject does
		// not write floor at all.
		sb.append(this.floor +1);
		sb.append(",");
		sb.append("area");
		sb.append(":");
		sb.append(this.area);
		sb.append(",");
		sb.append("resourcelist");
		sb.append(":");
		
		sb.append("[");
		for (RoomTag$Furniture furniture_temp :(List<RoomTag$Furniture>)furnitureList ) {
			if (!TextUtils.isEmpty(furniture_temp.getGuid())) {
				sb.append("{");
				sb.append("guid");
				sb.append(":");
				// Keys and guid are appended without quotes, and num is written for every type, so
				// material entries built from a room region appear with num 0 and no area.
				sb.append(furniture_temp.getGuid());
				sb.append(",");
				sb.append("num");
				sb.append(":");
				sb.append(furniture_temp.getNum());
				sb.append("}");
				sb.append(",");
			}
		}
		// Drops the comma after the last entry. When no entries were written, the last character
		// is '[', so nothing is removed and the list comes out as [].
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]" );
		
		sb.append("}");
		
		return sb;
		
	}

	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("roomid", this.roomType);
			jsonObject.put("area", this.area);
			JSONArray jsonArray = new JSONArray();
			if (this.furnitureList != null) {
				for (RoomTag$Furniture furniture_temp :(List<RoomTag$Furniture>)furnitureList) {
					if (!TextUtils.isEmpty(furniture_temp.getGuid())) {
						JSONObject jsonObjectTemp = new JSONObject();
						jsonObjectTemp.put("guid", furniture_temp.getGuid());
						// For example, a MATERIAL entry with area 12.5 is written as num 12.5, and
						// a FURNITURE entry with count 2 as num 2.
						if (furniture_temp.getType() == FURNITURE) {
							jsonObjectTemp.put("num", furniture_temp.getNum());
						} else {
							jsonObjectTemp.put("num", furniture_temp.getArea());
						}
						jsonArray.put(jsonObjectTemp);
					}
				}
			}
			jsonObject.put("resourcelist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
