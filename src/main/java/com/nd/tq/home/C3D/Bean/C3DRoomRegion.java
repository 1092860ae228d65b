package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

/**
 * Surface materials and areas for one room region. Areas are in square meters.
 */
public class C3DRoomRegion implements Serializable
{
	private static final long serialVersionUID = -1646129514009061954L;
	public C3DMatTex wallMatTex;  //四周墙
	public float wallArea;		 //四周墙面积 m2
	public C3DMatTex floorMatTex; //地面 
	public float floorArea;		 //地面面积 m2
	public C3DMatTex ceilMatTex;  //天花板
	public float ceilArea;		 //天花板面积 m2
}
