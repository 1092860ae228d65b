/*
 * Handler for MarketSearchWebActivity that passes each message to the base Handler and takes no
 * action of its own.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

class SearchIdleHandler extends Handler{
	final MarketSearchWebActivity activity;
	SearchIdleHandler(MarketSearchWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void handleMessage(Message msg) {					
		super.handleMessage(msg);
		
	}
}
