/*
 * Error callback for SearchHouseResultLoadThread that only shows a short network-error toast on
 * the thread's activity; no dialog is dismissed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class SearchHouseResultLoadErrorTask implements Runnable {

	final SearchHouseResultLoadThread thread;

	SearchHouseResultLoadErrorTask(SearchHouseResultLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		Toast.makeText(thread.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
