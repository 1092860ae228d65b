package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class RoomInfoFinishHandler extends Handler{
	final RoomInfoWebActivity activity;
	RoomInfoFinishHandler(RoomInfoWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		switch (msg.what) {		
		case 1001:
			activity.finish();
			break;
		}
		
		
	}
}
