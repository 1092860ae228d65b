/*
 * Maps pull gestures on the fragment's grid to loads: pulling down stamps the current time as the
 * last-updated label and reloads from the first page, and pulling up loads the next page.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SeekingDesignRefreshListener implements OnRefreshListener {
	final SeekingDesignFragment fragment;

	SeekingDesignRefreshListener(
			SeekingDesignFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		fragment.refreshView
				.setLastUpdatedLabel(InspirationCommentActivity
						.formatTime(System.currentTimeMillis()));
		fragment.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadData(false);
	}
}
