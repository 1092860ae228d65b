/*
 * Acts on RoomListWebActivity's web client messages: 1001 closes the list, 1002 shares using the
 * extra, title and scheme fields the client set before posting, and 1004 opens RoomInfoWebActivity
 * for the tapped link.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

class RoomListNavHandler extends Handler{
	final RoomListWebActivity activity;
	RoomListNavHandler(RoomListWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		switch (msg.what) {		
		case 1001:
			activity.finish();
			break;
		case 1002:
			Bundle data = new Bundle();
			data.putString("urlType", activity.extra);
			data.putString("id", activity.title);
			ShareUtils.share(activity, ShareType.HouseStyle, activity.scheme, false, null, data);
			break;
		case 1004:
			//前进到楼盘详细资料界面
			Intent it = new Intent(activity,RoomInfoWebActivity.class);
			// Besides the link and house GUID, the list activity's title, size and category are
			// forwarded, so the next screen has the same room context.
			it.putExtra("URL", msg.getData().getString("URL"));
			it.putExtra("HXGUID", msg.getData().getString("HXGUID"));
			it.putExtra("HXTITLE", activity.hxTitle);
			it.putExtra("length", activity.length);
			it.putExtra("width", activity.width);
			it.putExtra("category", activity.category);
			activity.startActivity(it);
			break;
		}
		
		
	}
}
