/*
 * Reloads RoomListWebActivity's WebView from the activity's url with any act and sact parameters
 * removed; the message content is ignored.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

class RoomListReloadHandler extends Handler{
	final RoomListWebActivity activity;
	RoomListReloadHandler(RoomListWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		UrlParams up = new UrlParams(activity.url);		
		up.removeIfPresent("act");
		up.removeIfPresent("sact");
		activity.webView.loadUrl(up.toString());
	}
}
