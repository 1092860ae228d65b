/*
 * Takes a SchemeBean from msg.obj and opens C3DHomeShowActivity for it, shaping the C3DEnterParam
 * by the activity's type. Every branch sets the GUID, the return activity, type "et.m.plan", the
 * title, model type "house", is_save and the scheme; the branches differ in action and extra data.
 * A null scheme, or a type other than 0 to 3, starts nothing.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.bean.SchemeBean;

class SchemeHandler2 extends Handler {
	final UseFloorToMyHouseActivity activity;
	
	SchemeHandler2(UseFloorToMyHouseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SchemeBean scheme = (SchemeBean)msg.obj;
		// Type 0 opens a photo-mode floor view that carries the activity's floor data list and its
		// position.
		if(activity.type == 0){
			Intent i = new Intent(activity, C3DHomeShowActivity.class);
			if(scheme != null){
				i.putExtra("GUID", scheme.getGuid());
				i.putExtra("ACTIVITY", UseFloorToMyHouseActivity.class);
				C3DEnterParam enterdata = new C3DEnterParam();
				enterdata.actionType = "photo";
				enterdata.type = "et.m.plan";
				enterdata.title = scheme.getTitle();
				enterdata.modelType = "house";
				enterdata.action = "floorDes";
				enterdata.is_save = true;
				enterdata.mMatList = activity.floorData;
				enterdata.mFloorPosition = activity.position;
				enterdata.scheme = scheme;
				i.putExtra("enterdata", enterdata);
				activity.startActivity(i);
			}
		}			
		else if(activity.type == 3){
			Intent i = new Intent(activity, C3DHomeShowActivity.class);
			if(scheme != null){
				i.putExtra("GUID", scheme.getGuid());
				i.putExtra("ACTIVITY", UseFloorToMyHouseActivity.class);
				C3DEnterParam enterdata = new C3DEnterParam();
				enterdata.actionType = "preview";
				enterdata.type = "et.m.plan";
				enterdata.title = scheme.getTitle();
				enterdata.modelType = "house";
				enterdata.action = "floorDes";
				enterdata.is_save = true;
				enterdata.mGoods = activity.goods;
				enterdata.scheme = scheme;
				i.putExtra("enterdata", enterdata);
				activity.startActivity(i);
			}
		}
		else if(activity.type == 1){
			Intent i = new Intent(activity, C3DHomeShowActivity.class);
			if(scheme != null){
				i.putExtra("GUID", scheme.getGuid());
				if(activity.goods != null){
					C3DHomeShowActivity.addFitmentGuid =activity.goods.getGuid();
				}
				i.putExtra("ACTIVITY", UseFloorToMyHouseActivity.class);
				C3DEnterParam enterdata = new C3DEnterParam();
				enterdata.type ="et.m.plan";
				enterdata.title = scheme.getTitle();
				enterdata.modelType = "house";
				enterdata.action = "addFitment";
				enterdata.is_save = true;
				enterdata.scheme = scheme;
				i.putExtra("enterdata", enterdata);
				activity.startActivity(i);
			}
		}
		else if(activity.type == 2){
			if(scheme != null){
				Intent i = new Intent(activity, C3DHomeShowActivity.class);
				i.putExtra("GUID", scheme.getGuid());
				i.putExtra("ACTIVITY", UseFloorToMyHouseActivity.class);
				C3DEnterParam enterdata = new C3DEnterParam();
				enterdata.type ="et.m.plan";
				enterdata.title = scheme.getTitle();
				enterdata.modelType = "house";
				enterdata.action = "decorate";
				C3DSmartHouse smartHouse = new C3DSmartHouse();
				smartHouse.setAllCheck(true);
				// An isSingleRoom value of 1 selects SINGLE; any other value selects MUTIPLE.
				smartHouse.setHouse(scheme.getIsSingleRoom()==1?C3DSmartHouse.House.SINGLE:C3DSmartHouse.House.MUTIPLE);
				enterdata.smartHouse = smartHouse;
				enterdata.is_save = true;
				enterdata.modelHouseGuid = activity.modelHouseGuid;
				enterdata.scheme = scheme;
				i.putExtra("enterdata", enterdata);
				activity.startActivity(i);
			}
		}
	}
}
