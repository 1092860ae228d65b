/*
 * Handler kept by WebFragment as idleHandler; every message goes to the base Handler and nothing
 * else happens.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class FragmentIdleHandler extends Handler{
	final WebFragment activity;
	FragmentIdleHandler(WebFragment aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		
	}
}
