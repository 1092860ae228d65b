/*
 * Builds a UrlParams from SchemeWebActivity's url and removes any act and sact parameters whenever
 * a message arrives; the message itself is not read.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.UrlParams;

class SchemeReloadHandler extends Handler{
	final SchemeWebActivity activity;
	SchemeReloadHandler(SchemeWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		UrlParams up = new UrlParams(activity.url);		
		up.removeIfPresent("act");
		up.removeIfPresent("sact");
	}
}
