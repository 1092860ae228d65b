/*
 * Runs on the activity's handler when a comment load gets HTTP 200 with a nonzero status. It hides
 * the progress dialog, shows a failure toast and ends both pull indicators.
 */
package com.nd.tq.home.activity.inspiration;

import android.widget.Toast;

class CommentLoadFailRunnable implements Runnable {

	CommentLoadFailRunnable(CommentLoadThread this$1) {
		this.task = this$1;
	}

	final CommentLoadThread task;

	@Override
	public void run() {
		task.host.dismissProgressDialog();
		Toast.makeText(task.host, "获取评论列表失败", Toast.LENGTH_SHORT).show();
		task.host.listView.onPullDownRefreshComplete();
		task.host.listView.onPullUpRefreshComplete();
	}
}
