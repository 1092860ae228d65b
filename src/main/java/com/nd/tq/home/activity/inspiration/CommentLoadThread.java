/*
 * Loads comments for host.design on a background thread and posts one of three runnables to
 * host.handler: success, server failure (HTTP 200 with a nonzero status) or network error. It
 * updates the host's paging fields before posting, so the success runnable already sees the new
 * totalPages.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of 20 comments off the UI thread and posts the outcome to host.handler.
 */
class CommentLoadThread extends Thread {

	private final boolean isRefresh;

	CommentLoadThread(InspirationCommentActivity host, boolean isRefresh) {
		super();
		this.host = host;
		this.isRefresh = isRefresh;
	}

	final InspirationCommentActivity host;

	@Override
	public void run() {
		InspirationApi api = InspirationApi.getInstance();
		// A refresh asks for page 1; loading more asks for currentPage + 1, for example page 3
		// after two pages are loaded.
		ApiResult response = api.getInspirationPage(host.design,
				isRefresh ? 1 : host.currentPage + 1, 20);

		if (response.getCode() == HttpStatus.SC_OK) {

			if (response.getStatus() == 0) {
				host.totalPages = response.getCount();
				List comments = (List) response.getData();

				// An empty list is created so that an appending success runnable can call addAll
				// on it.
				if (host.comments == null) {
					host.comments = new ArrayList();
				}

				// currentPage moves only on success, so a failed load-more asks for the same page
				// again.
				if (isRefresh) {
					host.currentPage = 1;
				} else {
					host.currentPage++;
				}
				host.handler.post(new CommentLoadSuccessRunnable(this,
						isRefresh, comments));

			} else {
				host.handler.post(new CommentLoadFailRunnable(this));
			}
		} else {
			host.handler.post(new CommentLoadNetworkErrorRunnable(this));
		}
	}
}
