/*
 * Runs the RoomInfoWebActivity side of its web client's messages: 1001 closes the activity, 1002
 * shares from the extra, title and scheme fields the client filled in before posting, and 1004
 * loads the message's URL in the activity's own WebView.
 */
package com.nd.tq.home.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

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
		case 1002:
			Bundle data = new Bundle();
			data.putString("urlType", activity.extra);
			data.putString("id", activity.title);
			ShareUtils.share(activity, ShareType.HouseStyle, activity.scheme, false, null, data);
			break;
		case 1004:
			activity.webView.loadUrl(msg.getData().getString("URL"));
			break;
		}
		
		
	}
}
