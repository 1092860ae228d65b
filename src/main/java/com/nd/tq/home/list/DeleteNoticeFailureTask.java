/*
 * Shows a delete-failed toast and hides the progress dialog when the server answered 200 with a
 * non-zero status; the notice list is left unchanged.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class DeleteNoticeFailureTask implements Runnable {
	
	final DeleteNoticeThread owner;
	
	DeleteNoticeFailureTask(DeleteNoticeThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressDialog();
	}
}
