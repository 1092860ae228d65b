/*
 * Carries the parameters for entering the 3D view as one Serializable object: a scheme, a goods
 * item, a smart house, layout and resource text, and flags and sizes. Every setter only assigns
 * its field. For Java serialization to succeed, the SchemeBean, Goods and C3DSmartHouse objects
 * and every element of mMatList must themselves be serializable.
 */
package com.nd.tq.home.C3D.Bean;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;

import java.io.Serializable;
import java.util.List;

public class C3DEnterParam implements Serializable
{
	private static final long serialVersionUID = 6637670847669864548L;
	public int smart;
	public SchemeBean scheme;
	public String load;
	public String action;
	public String actionType;
	public String type;
	public boolean is_save;
	public String guid;
	public String title;
	public Goods mGoods;
	public String modelType;
	public String roomInfo;//房间户型信息
	public String roomResourceInfo;//房间资源信息
	public String modelHouseGuid;
	public int is_fav;
        
        public int mFloorPosition;
        public boolean hideSaveDialog;
        /**
         * Raw list: it puts no check on element types.
         */
        public List mMatList;
        public C3DSmartHouse smartHouse;
        public String Lgid;
        public boolean isDiyMode;
        public int roomType;
	public float length;//智能定制
	public float width;//智能定制

	
	public C3DEnterParam(){
	}
	
	public SchemeBean getScheme(){
		return scheme;
	}
	
	public int getSmart(){
		return smart;
	}
	
	public void setAction(String action){
		this.action = action;
	}
	
	public void setActionType(String actionType){
		this.actionType = actionType;
	}
	
	/**
	 * Writes the type field; there is no separate enter-type field.
	 */
	public void setEnterType(String type){
		this.type = type;
	}
	
	public void setGoods(Goods goods){
		this.mGoods = goods;
	}
	
	public void setIsFav(int is_fav){
		this.is_fav = is_fav;
	}
	
	public void setIsSave(boolean is_save){
		this.is_save = is_save;
	}
	
	public void setLoad(String load){
		this.load = load;
	}
	
	public void setModelType(String modelType){
		this.modelType = modelType;
	}
	
	public void setScheme(SchemeBean scheme){
		this.scheme = scheme;
	}
	
	public void setSmart(int smart){
		this.smart = smart;
	}
	
	/**
	 * Stores the argument in title.
	 */
	public void setTitle(String name){
		this.title = name;
	}
}
