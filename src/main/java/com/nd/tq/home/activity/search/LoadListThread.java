/*
 * Fetches the style list off the UI thread, stores it on the activity as styleList, and sends it
 * to the result handler as message 4.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeListApi;

import java.util.List;

class LoadListThread extends Thread {
	final IntelligentActivity activity;
	
	LoadListThread(IntelligentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ApiResult response = SchemeListApi.getInstance().getStyles();
		activity.styleList = (List) response.getData();
		activity.sendMessageTo(4, activity.resultHandler, activity.styleList);
	}
}
