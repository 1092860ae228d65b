/*
 * Records one analytics action for each message it receives, taking the action code and content id
 * from the CODE and CONTENT_ID strings in its data; what is not checked.
 */
package com.nd.tq.home.web;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;

class FragmentStatHandler extends Handler {
	final WebFragment activity;
		
	FragmentStatHandler(WebFragment aty){
		this.activity = aty;		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Analytics.logAction(msg.getData().getString("CODE"),msg.getData().getString("CONTENT_ID"));
	}

}
