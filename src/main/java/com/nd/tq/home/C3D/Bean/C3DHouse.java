/*
 * Models a house as floors of rooms and serializes it in two ways. toJsonByRoom rebuilds each
 * floor's room tags and joins the floors' tag runs inside one JSON array string.
 * toJsonByRoomResource wraps each floor's resource JSON in an object keyed "floor" plus its
 * 1-based number. Fitments appear in room resources only after setFitmentIntoHouse has placed them
 * into their rooms' lists.
 */
package com.nd.tq.home.C3D.Bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class C3DHouse
{
	public int floorAmount;  	//楼层数
	public C3DFloor[] floorArr; //楼层数组
	public float houseArea;		//总面积
	public int decoratorDir;	//户型朝向
	
	/**
	 * Builds the room tags for every floor afresh. toJsonByRoom calls this first because
	 * C3DFloor.toJsonBuilder reads those tags.
	 */
	private void analyzeHouse(){
            for(C3DFloor floor : this.floorArr){
                floor.setRoomTags(null); // analyzeFloor appends to a list it finds
                floor.analyzeFloor();
            }
        }
	
	public int getDecoratorDir() {
		return decoratorDir;
	}

	public void setDecoratorDir(int decoratorDir) {
		this.decoratorDir = decoratorDir;
	}

	public void setFitmentIntoHouse(C3DFitment[] in)
	{
		// A null array throws NullPointerException. An out-of-range floorIndex or roomIndex throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<in.length;++i)
		{
			C3DFitment f = in[i];
			
			// Each room's list is created on first use. Fitments are appended in input order, so
			// passing the same fitment twice lists it twice.
			ArrayList<C3DFitment> fmtlist = floorArr[f.floorIndex].roomArr[f.roomIndex].fitmentList;
			if(fmtlist==null){
				fmtlist = new ArrayList<C3DFitment>();
				floorArr[f.floorIndex].roomArr[f.roomIndex].fitmentList = fmtlist;
			}
			fmtlist.add(f);
		}
	}
        
        public String toJsonByRoom() {
            this.analyzeHouse();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (C3DFloor floor : this.floorArr) {
                // The floors' runs have no brackets of their own. Two floors of two rooms each
                // therefore give one flat array of four room objects. A floor with no rooms adds
                // only a separator.
                builder.append(floor.toJsonBuilder()).append(",");
            }
            // Removes the last separator. With no floors it removes the "[" itself, and the result
            // is "]".
            builder.deleteCharAt(builder.length()-1);
            builder.append("]");
            return builder.toString();
        }
        
        public String toJsonByRoomResource() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (C3DFloor floor : this.floorArr) { //所有楼层
            	JSONObject obj = new JSONObject();
            	JSONObject floorJson = floor.toJsonBuilderResource(); //楼层的资源json
            	try {
					// Floor index 0 becomes the key "floor1".
					obj.put("floor"+(floor.index+1),floorJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                builder.append(obj.toString()).append(",");
            }
            builder.deleteCharAt(builder.length()-1);
            builder.append("]");
            return builder.toString();
        }
        
}
