/*
 * Posted when the score rules response code is not 200. It hides the progress dialog and shows a
 * network error toast.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class ScoreListNetworkErrorToast implements Runnable{
	
	final LoadScoreListThread loader;
	
	public ScoreListNetworkErrorToast(LoadScoreListThread loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		Toast.makeText(loader.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
