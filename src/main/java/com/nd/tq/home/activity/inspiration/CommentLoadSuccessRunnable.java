/*
 * Applies one loaded page of comments on the handler's thread. A refresh replaces host.comments
 * and reattaches the adapter; a later page is appended to the list instead. It then ends both pull
 * indicators and enables pull-up loading only while fewer comments are held than host.totalPages.
 */
package com.nd.tq.home.activity.inspiration;

import java.util.List;

class CommentLoadSuccessRunnable implements Runnable {

	private final List comments;

	CommentLoadSuccessRunnable(CommentLoadThread this$1,
			boolean isRefresh, List comments) {
		this.task = this$1;
		this.isRefresh = isRefresh;
		this.comments = comments;
	}

	final CommentLoadThread task;

	private final boolean isRefresh;

	@Override
	public void run() {
		task.host.dismissProgressDialog();

		// loadingMore is set by CommentPostThread, so after a post the activity result (code 10)
		// carries host.totalPages as commentCount.
		if (task.host.loadingMore) {
			task.host.setResult(10,
					task.host.getIntent().putExtra("commentCount",task.host. totalPages));
		}

		if (isRefresh) {
			task.host.comments = comments;
			((android.widget.ListView) task.host.listView
					.getRefreshableView())
					.setAdapter(task.host.commentAdapter);

			task.host.listView.setLastUpdatedLabel(InspirationCommentActivity
					.formatTime(System.currentTimeMillis()));
		} else {
			task.host.comments.addAll(comments);
			task.host.commentAdapter.notifyDataSetChanged();
		}

		task.host.listView.onPullDownRefreshComplete();
		task.host.listView.onPullUpRefreshComplete();

		// Example: 20 comments held with totalPages 35 keeps pull-up enabled; once 35 are held it
		// is disabled.
		if (task.host.comments != null
				&& task.host.comments.size() < task.host.totalPages) {
			task.host.listView.setPullLoadEnabled(true);
		} else {
			task.host.listView.setPullLoadEnabled(false);
		}
	}
}
