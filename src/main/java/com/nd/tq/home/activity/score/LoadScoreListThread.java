/*
 * Loads the score rules list off the UI thread. It posts ScoreListUpdater on success,
 * ScoreListErrorToast on a non-zero status, or ScoreListNetworkErrorToast on a non-200 code.
 */
package com.nd.tq.home.activity.score;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

import java.util.ArrayList;
import java.util.List;

class LoadScoreListThread extends Thread{
	
	final MyScoreActivity activity;
	
	public LoadScoreListThread(MyScoreActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult result = CaseApi.getInstance().getScoreRules();
		if(result.getCode() == 200){
			if(result.getStatus() == 0){
				List scoreList = (List) result.getData();
				// An empty list is put in place only if none exists yet. ScoreListUpdater then
				// replaces it with the loaded list.
				if(activity.scores == null)
					activity.scores = new ArrayList();
				activity.handler.post(new ScoreListUpdater(this, scoreList));
				
			}else{
				activity.handler.post(new ScoreListErrorToast(this));
			}
		}else{
			activity.handler.post(new ScoreListNetworkErrorToast(this));
		}
	}
}
