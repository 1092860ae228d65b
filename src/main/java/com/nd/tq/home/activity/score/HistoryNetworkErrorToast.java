/*
 * Posted by LoadHistoryThread when the response code is not 200. It clears the progress dialog and
 * both pull indicators, then shows a network error toast.
 */
package com.nd.tq.home.activity.score;

import android.widget.Toast;

class HistoryNetworkErrorToast implements Runnable{
	
	final LoadHistoryThread loader;
	
	HistoryNetworkErrorToast(LoadHistoryThread loader){
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.dismissProgressDialog();
		loader.activity.listView.onPullDownRefreshComplete();
		loader.activity.listView.onPullUpRefreshComplete();
		Toast.makeText(loader.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
