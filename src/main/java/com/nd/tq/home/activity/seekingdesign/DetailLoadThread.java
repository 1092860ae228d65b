/*
 * Submits the activity's requireScheme through DesignApi on a worker thread and reports back
 * through the activity's handler. Success sends message 200, status 40001 posts
 * DetailErrorRunnable, and other statuses send message 404.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class DetailLoadThread extends Thread
{
	
	final SeekingDesignDetailActivity activity;
	
	DetailLoadThread(SeekingDesignDetailActivity outer)
	{
		activity = outer;
	}
	
	public void run()
	{
		super.run();
		ApiResult result = DesignApi.getInstance().submitRequire(activity.requireScheme);
		// Success needs both code 200 and status 0, so code 500 with status 0 falls through to the
		// 404 message.
		if(result.getCode() == 200 && result.getStatus() == 0) { 
			activity.handler.sendEmptyMessage(200);
		}else if(result.getStatus() == 40001){
			// 40001: this account has already submitted a request
			activity.handler.post(new DetailErrorRunnable(DetailLoadThread.this));
		}else if(result.getStatus() != -1){
			activity.handler.sendEmptyMessage(404);
		}

	}
}
