/*
 * Connects the message list's pull gestures to loading. Pulling down stamps the last-updated label
 * with the current time and calls loadMessages(true). Pulling up calls loadMessages(false) and
 * leaves the label alone. Each call starts a new LoadMessagesThread.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener {

    final MessageListFragment fragment;

    PullRefreshListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.listView.setLastUpdatedLabel(MessageListFragment.formatDate(System.currentTimeMillis()));
        fragment.loadMessages(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadMessages(false);
    }
}
