/*
 * Turns messages from WebFragment's web client into screen changes: what 1004 opens
 * MarketSearchWebActivity with the message's URL extra, and other codes are ignored.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class FragmentSearchHandler extends Handler{
	final WebFragment activity;
	FragmentSearchHandler(WebFragment aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		switch (msg.what) {		
		case 1004:
			Intent it = new Intent(activity.activity,MarketSearchWebActivity.class);
			it.putExtra("URL", msg.getData().getString("URL"));
			activity.startActivity(it);
			break;
		}
	}
}
