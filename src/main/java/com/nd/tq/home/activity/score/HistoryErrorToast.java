/*
 * Runs on the history screen's handler when the server answers but reports a non-zero status. It
 * hides the progress dialog, ends both pull indicators and shows a failure toast.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class HistoryErrorToast implements Runnable{
	
	final LoadHistoryThread loader;
	
	HistoryErrorToast(LoadHistoryThread loader){
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		loader.activity.listView.onPullDownRefreshComplete();
		loader.activity.listView.onPullUpRefreshComplete();
		Toast.makeText(loader.activity, "获取我的积分失败", Toast.LENGTH_SHORT).show();
	}
}
