/*
 * Models one floor as an array of rooms and builds two JSON forms of it. One is a comma-joined run
 * of room-tag objects, each stamped with a 1-based floor number. The other is an object whose
 * "room" array holds each room's resource JSON. toJsonBuilder iterates the room tags, so
 * analyzeFloor or setRoomTags must fill them first.
 */
package com.nd.tq.home.C3D.Bean;

import com.nd.tq.home.bean.RoomTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C3DFloor
{
	public int roomAmount;  //房间数
	public C3DRoom[] roomArr;
	public float floorArea; //总面积

        public int index;       //下标，从零开始
        
        /**
         * Raw list; toJsonBuilder casts its elements to RoomTag.
         */
        private List roomTags;
	
        public void analyzeFloor()
        {
            // The list is created only when absent. Calling this twice appends every room again,
            // which is why C3DHouse clears the list first.
            if(null == roomTags) {
                this.roomTags = new ArrayList();
            }
            for (C3DRoom room : this.roomArr) {
                roomTags.add(new RoomTag(room));
            }
        }
        
        public List getRoomTags() {
            return roomTags;
        }

        public void setRoomTags(List roomTags) {
            this.roomTags = roomTags;
        }

        public StringBuilder toJsonBuilder()
        {
           StringBuilder builder = new StringBuilder();
           for(RoomTag tag : (List<RoomTag>)roomTags) {
               JSONObject room = tag.toJsonObject();
               try {
                   // index is zero-based, so floor 0 is written as "floor":1.
                   room.put("floor",index+1);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               builder.append(room.toString());
                builder.append(",");
           }
           // With two tags the result is "{...},{...}". With no tags the builder is empty and last
           // is -1, which the check guards.
           int last = builder.length()-1;      //去掉 , 号
           if (last >= 0 && builder.charAt(last) == ',') {
               builder.deleteCharAt(last);
           }
           
           return builder;
        }
        
        public JSONObject toJsonBuilderResource()
        {
            JSONObject obj = new JSONObject();
            JSONArray roomarr = new JSONArray(); //所有房间
            // One entry per room, in array order, giving {"room":[...]}.
            for(C3DRoom r : this.roomArr){
            	roomarr.put(r.toJsonObject());
            }
            try {
				obj.put("room", roomarr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            return obj;
        }
}
