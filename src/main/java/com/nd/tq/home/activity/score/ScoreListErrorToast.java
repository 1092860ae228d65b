/*
 * Posted when the score rules request returns a non-zero status. It hides the progress dialog and
 * shows a failure toast.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class ScoreListErrorToast implements Runnable{
	
	final LoadScoreListThread loader;
	
	public ScoreListErrorToast(LoadScoreListThread loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		Toast.makeText(loader.activity, "获取积分列表失败", Toast.LENGTH_SHORT).show();
	}
}
