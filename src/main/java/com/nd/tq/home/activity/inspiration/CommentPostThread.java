/*
 * Sends the comment text for host.design through InspirationApi.searchInspiration on a background
 * thread and posts a success, failure or network-error runnable to host.handler. On success it
 * also reloads the comment list from page 1.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

import org.apache.http.HttpStatus;

class CommentPostThread extends Thread {

	private final String content;

	CommentPostThread(InspirationCommentActivity host, String content) {
		super();
		this.host = host;
		this.content = content;
	}

	final InspirationCommentActivity host;

	@Override
	public void run() {
		InspirationApi api = InspirationApi.getInstance();
		ApiResult response = api.searchInspiration(host.design,
				content);

		if (response.getCode() == HttpStatus.SC_OK) {

			if (response.getStatus() == 0) {
				// Setting loadingMore makes the next successful load put the comment count into
				// the activity result.
				host.loadingMore = true;
				String points = (String) response.getData();
				host.handler.post(new CommentPostSuccessRunnable(this,
						points));

				// Runs after the success runnable is posted, so the list is refetched from page 1
				// following the post.
				host.loadComments(true);

			} else {
				host.handler
						.post(new CommentPostFailRunnable(this, response));
			}
		} else {
			host.handler.post(new CommentPostNetworkErrorRunnable(this));
		}
	}
}
