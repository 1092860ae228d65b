/*
 * Pull-to-refresh listener for the topic list. A refresh start calls loadTopics(true) and a
 * refresh finish calls loadTopics(false), so both events call loadTopics and differ only in the
 * flag.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.view.im.InspirationPullToRefreshBase;
import com.nd.tq.home.view.im.PullToRefreshListener;

/**
 * 下拉刷新
 * 
 */
class TopicRefreshListener implements PullToRefreshListener {
	final SpecialTopicActivity activity;

	TopicRefreshListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshStarted(InspirationPullToRefreshBase ptrBase) {
		activity.loadTopics(true);
	}

	@Override
	public void onRefreshFinished(InspirationPullToRefreshBase ptrBase) {
		activity.loadTopics(false);
	}
}
