/*
 * Shows a failure toast when the points request returns a non-zero status. It leaves the progress
 * dialog to the list loader's runnables.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class TotalPointsErrorToast implements Runnable{
	
	final LoadTotalPointsThread loader;
	
	public TotalPointsErrorToast(LoadTotalPointsThread loader){
		this.loader = loader;
	}

	@Override
	public void run() {
		Toast.makeText(loader.activity, "获取积分失败", Toast.LENGTH_SHORT).show();
	}
}
