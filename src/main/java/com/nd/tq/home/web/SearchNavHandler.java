/*
 * Handles MarketSearchWebActivity's web client messages: 1001 closes the screen, and 1004 starts
 * another MarketSearchWebActivity on the message's URL, flagged with ismarketsearchresult true;
 * other codes are ignored.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SearchNavHandler extends Handler{
	final MarketSearchWebActivity activity;
	SearchNavHandler(MarketSearchWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		switch (msg.what) {		
		case 1001:
			activity.finish();
			break;
		case 1004:
			Intent it = new Intent(activity,MarketSearchWebActivity.class);
			it.putExtra("URL", msg.getData().getString("URL"));
			it.putExtra("ismarketsearchresult", true);
			activity.startActivity(it);
			break;
		}
	}
}
