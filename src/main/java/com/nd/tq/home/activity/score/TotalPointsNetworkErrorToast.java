/*
 * Shows a network error toast when the points response code is not 200. It leaves the progress
 * dialog to the list loader's runnables.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class TotalPointsNetworkErrorToast implements Runnable{
	
	final LoadTotalPointsThread loader;
	
	public TotalPointsNetworkErrorToast(LoadTotalPointsThread loader){
		this.loader = loader;
	}

	@Override
	public void run() {
		Toast.makeText(loader.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
