/*
 * Fetches one page of 20 history entries off the UI thread. It then posts one runnable to the
 * activity's handler: HistoryUpdater on success, HistoryErrorToast when the status is non-zero, or
 * HistoryNetworkErrorToast when the code is not 200.
 */
package com.nd.tq.home.activity.score;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryThread extends Thread{
	
	final ScoreHistoryActivity activity;
	private final boolean refresh;
	
	LoadHistoryThread(ScoreHistoryActivity activity, boolean refresh){
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		// A refresh always requests page 1. Otherwise it requests the page after the last one
		// loaded, so page 3 follows page 2.
		ApiResult result = CaseApi.getInstance().getScoreHistory(refresh? 1 : (activity.page + 1), 20);
		if(result.getCode() == 200){
			if(result.getStatus() == 0){
				List historyList = (List) result.getData();
				activity.totalCount = result.getCount();
				if(activity.histories == null)
					activity.histories = new ArrayList();
				// page moves forward here, before the updater runs, so it already names the page
				// that was just fetched.
				if(refresh)
					activity.page = 1;
				else
					activity.page ++;
				activity.handler.post(new HistoryUpdater(this, refresh, historyList));
				
			}else{
				activity.handler.post(new HistoryErrorToast(this));
			}
		}else{
			activity.handler.post(new HistoryNetworkErrorToast(this));
		}
	}
}
