/*
 * Fetches the usable points total off the UI thread. On success the data is cast to a String and
 * handed to TotalPointsUpdater; otherwise one of two error-toast runnables is posted to the
 * handler.
 */
package com.nd.tq.home.activity.score;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class LoadTotalPointsThread extends Thread{
	
	final MyScoreActivity activity;
	
	public LoadTotalPointsThread(MyScoreActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult result = CaseApi.getInstance().getUsablePoints();
		if(result.getCode() == 200){
			if(result.getStatus() == 0){
				String countStr = (String) result.getData();
				activity.handler.post(new TotalPointsUpdater(this, countStr));
				
			}else{
				activity.handler.post(new TotalPointsErrorToast(this));
			}
		}else{
			activity.handler.post(new TotalPointsNetworkErrorToast(this));
		}
	}
}
