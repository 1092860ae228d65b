/*
 * Bridges the pull-to-refresh list to the fragment: a refresh start reloads from page 1 with the
 * loading dialog, and the finished callback loads the following page without it.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.view.im.InspirationPullToRefreshBase;
import com.nd.tq.home.view.im.PullToRefreshListener;

class RefreshListener implements PullToRefreshListener {
    final InspirationListFragment fragment;

    RefreshListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onRefreshStarted(InspirationPullToRefreshBase inspirationPullToRefreshBase) {
        fragment.loadData(true);
    }

    @Override
    public void onRefreshFinished(InspirationPullToRefreshBase inspirationPullToRefreshBase) {
        fragment.loadData(false);
    }
}
