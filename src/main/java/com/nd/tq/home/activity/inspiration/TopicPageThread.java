/*
 * Fetches one page of 10 topic inspirations for activity.topic's param on a background thread. On
 * success it stores the server's count in pageIndex, creates topics if needed, resets or advances
 * loadState, and sends what 1 with the refresh flag to messageHandler. Failures send what 2.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;

import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.InspirationBean;

import java.util.ArrayList;

class TopicPageThread extends Thread {
	final SpecialTopicActivity activity;
	private final boolean refresh;
	TopicPageThread(SpecialTopicActivity activity, boolean refresh){
		this.activity = activity;
		this.refresh = refresh;
	}
	@Override
	public void run() {
		 
		super.run();
		ApiResult apiResult = ActivityApi.getInstance().fetchActivityPage(
				activity.topic.getParam(), refresh ? 1 : activity.loadState + 1,
						10);
		if (apiResult.getCode() == 200) {
			if (apiResult.getStatus() == 0) {
				// pageIndex takes the total count and loadState counts loaded pages; TopicHandler
				// compares them to decide whether more data exists.
				activity.pageIndex = apiResult.getCount();
				if (activity.topics == null) {
					activity.topics = new ArrayList<InspirationBean>();
				}
				if (refresh) {
					activity.loadState = 1;
				} else {
					activity.loadState++;
				}
  
				Bundle bundle = new Bundle();
				bundle.putBoolean("refresh", refresh);
				activity.sendMessage(1, activity.messageHandler, apiResult, bundle);
			} else {
				// Status 50001 is passed on as the code so TopicHandler can turn off more-data
				// without a toast. Other statuses pass the HTTP code, which is 200 here.
				if(apiResult.getStatus()==50001){
					activity.sendResultMessage(2, apiResult.getStatus());
				} else {
					activity.sendResultMessage(2, apiResult.getCode());
				}
			}
		} else {
			activity.sendResultMessage(2, apiResult.getCode());
		}
	}
}
