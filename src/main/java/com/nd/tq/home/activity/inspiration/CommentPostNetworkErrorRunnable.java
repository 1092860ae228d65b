package com.nd.tq.home.activity.inspiration;

import android.widget.Toast;

/**
 * Non-200 HTTP code or a failed request when posting a comment: closes progress, shows a toast
 * and stops both pull indicators.
 */
class CommentPostNetworkErrorRunnable implements Runnable {

	CommentPostNetworkErrorRunnable(CommentPostThread this$1) {
		this.task = this$1;
	}

	final CommentPostThread task;

	@Override
	public void run() {
		task.host.dismissProgressDialog();
		Toast.makeText(task.host, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
				.show();
		task.host.listView.onPullDownRefreshComplete();
		task.host.listView.onPullUpRefreshComplete();
	}
}
