/*
 * Models one room: index, type code, name resource id, area, fitment list, region materials and
 * outline. toJsonObject turns it into a JSON object listing its resources. name2type maps a room
 * name to a RoomType code by comparing the name with eleven string resources. type2Name goes the
 * other way and stores the matching resource id in the int name field. Both methods pair the same
 * ids with the same codes in the same order.
 */
package com.nd.tq.home.C3D.Bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C3DRoom
{
	/**
	 * 根据名称获取类型
	 */
	public static int name2type(Context context,String name)
	{
		// A name that matches no resource, null included, returns -1.
		int tid = -1;
		// Compares in order and returns at the first match. Each call fetches the strings again,
		// up to eleven lookups. Example: a name equal to the third resource returns Kitchen, 2.
		if(context.getResources().getString(2131100010).equals(name)) return RoomType.BedRoom;
		else if(context.getResources().getString(2131100011).equals(name)) return RoomType.GuestRoom;
		else if(context.getResources().getString(2131100012).equals(name)) return RoomType.Kitchen;
		else if(context.getResources().getString(2131100013).equals(name)) return RoomType.DiningRoom;
		else if(context.getResources().getString(2131100014).equals(name)) return RoomType.ChildRoom;
		else if(context.getResources().getString(2131100015).equals(name)) return RoomType.Hovel;
		else if(context.getResources().getString(2131100016).equals(name)) return RoomType.BathRoom;
		else if(context.getResources().getString(2131100017).equals(name)) return RoomType.SittingRoom;
		else if(context.getResources().getString(2131100018).equals(name)) return RoomType.ReadingRoom;		
		else if(context.getResources().getString(2131100019).equals(name)) return RoomType.Veranda;
		else if(context.getResources().getString(2131100020).equals(name)) return RoomType.GlassRoom;
		else return tid;
	}
	
	public class RoomType
	{
		/**
		 * The codes 0 to 10 are contiguous and are the cases type2Name switches on.
		 */
		public static final int BedRoom        	= 0;  //卧室
		public static final int GuestRoom      	= 1;  //客房
		public static final int Kitchen        	= 2;  //厨房
		public static final int DiningRoom     	= 3;  //餐厅
		public static final int ChildRoom      	= 4;  //儿童房
		public static final int Hovel          	= 5;  //阁楼
		public static final int BathRoom       	= 6;  //洗手间
		public static final int SittingRoom    	= 7;  //客厅
		public static final int ReadingRoom    	= 8;  //书房
		public static final int Veranda        	= 9;  //阳台
		public static final int GlassRoom      	= 10; //玻璃房
    }

	public int floor;//所在楼层
	/**
	 * Written to JSON as "id".
	 */
	public int index;
	/**
	 * Holds a string resource id, set by type2Name, not text.
	 */
	public int name;
	public int type;
	public float roomArea; //平方米
	public int decoratorDir;
	
	/**
	 * Raw list; toJsonObject casts each element to C3DFitment.
	 */
	public ArrayList fitmentList;//软装商品列表
	
	public int getDecoratorDir() {
		return decoratorDir;
	}

	public void setDecoratorDir(int decoratorDir) {
		this.decoratorDir = decoratorDir;
	}
	/**
	 * toJsonObject reads only element 0, so the array must be non-null and non-empty. If element 0
	 * is present, its three C3DMatTex fields must be non-null.
	 */
	public C3DRoomRegion[] C3DRoomRegionArr;

	/**
	 * Outline of the room on the floor plan, filled in by the renderer with the room info.
	 */
	public C3DPoint[] pointArr;
	
	public String[] decoratorRemainderFitmentGuidArr;
        
        public JSONObject toJsonObject() {
            JSONObject jsonObj = new JSONObject();
            try {
            	//1、房间id 2、房间类型id
                jsonObj.put("id",index);
                jsonObj.put("type_id",type);
                
                // Each resource is a one-key object whose key is a guid and whose value is an
                // empty string.
                JSONArray jsonArr = new JSONArray(); //房间资源信息 地址
                
                if(fitmentList != null)
		{  
			for(C3DFitment fmt : (ArrayList<C3DFitment>)fitmentList)
			{
				// Fitments with a null or empty guid are left out.
				if(!TextUtils.isEmpty(fmt.guid)){
					JSONObject obj = new JSONObject();
					obj.put(fmt.guid, "");
					jsonArr.put(obj);
				}
		    }
		}
                // Ceiling, floor and wall follow the fitments in that order. Example: fitment "g1"
                // and region guids c, f, w give [{"g1":""},{"c":""},{"f":""},{"w":""}].
                if(C3DRoomRegionArr[0] != null){
                	C3DRoomRegion roomRes =C3DRoomRegionArr[0];
                	
                	//顶部
                	JSONObject ceilObj = new JSONObject();
                	ceilObj.put(roomRes.ceilMatTex.guid, "");
                	jsonArr.put(ceilObj);
                	
                	//地板
                	JSONObject floorObj = new JSONObject();
                	floorObj.put(roomRes.floorMatTex.guid,"");
                	jsonArr.put(floorObj);
                	
                	//墙
                	JSONObject wallObj = new JSONObject();
                	wallObj.put(roomRes.wallMatTex.guid, "");
                	jsonArr.put(wallObj);
                	
                	
                }
                jsonObj.put("resource", jsonArr);
                
                
            } catch (JSONException e) {
                // The exception is printed and the object built so far is returned, so "resource"
                // may be missing.
                e.printStackTrace();
            }
            return jsonObj;
        }
        
        public void type2Name()
	{
		// Any code outside 0 to 10, including name2type's -1, gets the default id.
		switch(type)
		{
		case RoomType.BedRoom: name = 2131100010 ;break;
		case RoomType.GuestRoom: name = 2131100011 ;break;
		case RoomType.Kitchen: name = 2131100012 ;break;
		case RoomType.DiningRoom: name = 2131100013 ;break;
		case RoomType.ChildRoom: name = 2131100014 ;break;
		case RoomType.Hovel: name = 2131100015 ;break;
		case RoomType.BathRoom: name = 2131100016 ;break;
		case RoomType.SittingRoom: name = 2131100017 ;break;
		case RoomType.ReadingRoom: name =  2131100018 ;break;
		case RoomType.Veranda: name = 2131100019 ;break;
		case RoomType.GlassRoom: name = 2131100020 ;break;
		default : name = 2131100021 ;break;
		}
	}
        
}
