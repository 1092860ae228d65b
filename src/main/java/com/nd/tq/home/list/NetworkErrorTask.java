/*
 * Runs after a notice request gets a non-200 code: it toasts a network error and ends both the
 * pull-down and the pull-up indicators.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class NetworkErrorTask implements Runnable {

	final LoadNoticesThread owner;
	
	NetworkErrorTask(LoadNoticesThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		owner.owner.listView.onPullDownRefreshComplete();
		owner.owner.listView.onPullUpRefreshComplete();
	}
}
