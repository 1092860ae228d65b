package com.nd.tq.home.list;

import android.widget.Toast;

/**
 * Runs when the request fails or answers with another status than 200: the progress closes and a
 * toast tells of the network error, leaving the list untouched.
 */
class DeleteNetworkErrorTask implements Runnable {

	final DeleteMessageThread owner;

	DeleteNetworkErrorTask(DeleteMessageThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.dismissProgressDialog();
		Toast.makeText(owner.owner.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
