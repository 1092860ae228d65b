/*
 * Describes one placed furnishing item: its guid, name, position, physical size, rotation, scale,
 * and the floor and room it sits in.
 */
package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

public class C3DFitment implements Serializable
{
	private static final long serialVersionUID = -6501182891478492737L;
	public C3DFitment(){}
	
	/**
	 * Copies fields from a selection. vPos is the same C3DPoint object, so moving one point moves
	 * both.
	 */
	public C3DFitment(C3DSelectedObject object){
		guid = object.guid;
		name = object.name;
		vPos = object.vPos;
		width = object.width;
		height = object.height;
		rotate = object.rotate;
		scale = object.scale;
	}
	
	public String guid;
	public String name;
	public C3DPoint vPos;
	public float width;  //物理 宽
	public float height; //物理 高
	public float rotate; //沿垂直于地面 z轴 旋转角度
	public float scale;  // 1.0为标准大小 1.5为 大1.5倍
	
	/**
	 * C3DHouse.setFitmentIntoHouse uses this and roomIndex directly as array indexes, so both must
	 * be in range.
	 */
	public int floorIndex;//所在楼层
	public int roomIndex;	//所在房间
	public String image;
	public int roomType;
	
	public String roomTag;

}
