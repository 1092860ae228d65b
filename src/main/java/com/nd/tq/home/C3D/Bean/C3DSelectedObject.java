package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

public class C3DSelectedObject implements Serializable
{
	private static final long serialVersionUID = 2651475420534094644L;
	public static final int TYPE_NONE = 0;
	/**
	 * 家具
	 */
    public static final int TYPE_FITMENT = 1;
    /**
     * 门窗
     */
    public static final int TYPE_WINDOOR = 2;
    /**
     * 地面瓷砖
     */
    public static final int TYPE_FLOORTILE = 3;
    /**
     * 房间
     */
    public static final int TYPE_ROOM_REGION = 4;
    
	/**
	 * Should hold one of the TYPE_ constants above. C3DFitment copies only guid, name, vPos,
	 * width, height, rotate and scale from this object.
	 */
	public int type;   //0:未选中, 1:fitment, 2: windoor , 3:floor tile, 4:room region
	public int nResIndex;
	public String guid;
	public String name;
	public C3DPoint vPos;
	public float width;  //物理 宽
	public float height; //物理 高
	public int winDoorType;
	public float rotate; //沿垂直于地面 z轴 旋转角度
	public float scale;  // 1.0为标准大小 1.5为 大1.5倍
        
        public int getType() {
            return type;
        }
}
