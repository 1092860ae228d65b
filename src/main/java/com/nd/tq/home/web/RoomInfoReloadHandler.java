/*
 * Reloads RoomInfoWebActivity's WebView from the activity's url with any act and sact parameters
 * removed; the message content is ignored.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

class RoomInfoReloadHandler extends Handler{
	final RoomInfoWebActivity activity;
	RoomInfoReloadHandler(RoomInfoWebActivity aty){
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
