/*
 * Opens C3DHomeShowActivity for a room2share message posted by RoomListWebViewClient, passing its
 * GUID and MODELGUID plus the list activity's room category, size and title. Every message is
 * handled alike, whatever its what code; without a network it only shows a toast and returns.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.util.NetworkUtils;

class RoomListC3DHandler extends Handler{
	final RoomListWebActivity activity;
	RoomListC3DHandler(RoomListWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		if(!NetworkUtils.isNetworkAvailable(activity)){
			ToastUtil.showToast(activity.context, R.string.plaseCheckNetWorkIsEnable);
			return;
		}		
		C3DEnterParam cp = new C3DEnterParam();
		Intent it = new Intent(activity,C3DHomeShowActivity.class);
		it.putExtra("GUID", msg.getData().getString("GUID"));
		it.putExtra("type", "house");
		// A non-empty category asks the 3D screen to create a room of that type with the
		// activity's width and length; otherwise cp.type is et.m.search and no size is set.
		if(!TextUtils.isEmpty(activity.category)){				
			cp.roomType = C3DRoom.name2type(activity,activity.category);
			cp.width = activity.width;
			cp.length = activity.length;
			cp.load = "createRoom";
			cp.is_save = true;
			cp.type = "et.m.create";
		}else{
			cp.type = "et.m.search";
		}
		it.putExtra("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		it.putExtra("ACTIVITY", RoomListWebActivity.class);				
		cp.action = "decorate";
		cp.modelHouseGuid = msg.getData().getString("MODELGUID");
		cp.modelType = "house";
		cp.title = activity.hxTitle;
		it.putExtra("enterdata",cp);
		activity.startActivity(it);
	}
}
