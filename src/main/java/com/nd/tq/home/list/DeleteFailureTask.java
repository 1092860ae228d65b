/*
 * Handler task posted when the server refuses a single delete; it shows a failure toast and
 * dismisses the progress dialog, leaving the list unchanged.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class DeleteFailureTask implements Runnable {
	final DeleteMessageThread	owner;

	DeleteFailureTask(DeleteMessageThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressDialog();
	}
}
