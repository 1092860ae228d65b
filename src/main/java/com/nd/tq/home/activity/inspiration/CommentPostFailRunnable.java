/*
 * Reports a rejected comment post on the host's handler thread, ending the progress dialog and
 * both pull indicators before the toast.
 */
package com.nd.tq.home.activity.inspiration;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class CommentPostFailRunnable implements Runnable {

	private final ApiResult response;

	CommentPostFailRunnable(CommentPostThread this$1,
			ApiResult response) {
		this.task = this$1;
		this.response = response;
	}

	final CommentPostThread task;

	@Override
	public void run() {
		task.host.dismissProgressDialog();
		task.host.listView.onPullDownRefreshComplete();
		task.host.listView.onPullUpRefreshComplete();

		// Status 50001 shows the too-frequent-posting message; any other nonzero status shows the
		// generic failure toast.
		if (response.getStatus() == 50001) {
			Toast.makeText(task.host, "评论太频繁，请稍后操作", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(task.host, "获取评论列表失败", Toast.LENGTH_SHORT).show();
		}

	}
}
