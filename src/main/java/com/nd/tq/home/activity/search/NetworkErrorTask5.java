/*
 * Runs on the UI thread when the marker request returns a code other than 200. It dismisses the
 * progress dialog, shows a short network-error toast and stops both refresh animations.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class NetworkErrorTask5 implements Runnable {
	final MarkerLoadThread loadThread;
	
	NetworkErrorTask5(MarkerLoadThread loadThread){
		this.loadThread = loadThread;
	}
	
	public void run() {
		loadThread.fragment.ownerActivity.dismissProgressDialog();
		Toast.makeText(loadThread.fragment.activity, "网络异常，请稍后再试", 0).show();
		loadThread.fragment.refreshListView.onPullDownRefreshComplete();
		loadThread.fragment.refreshListView.onPullUpRefreshComplete();
	}
}
