/*
 * Pull-to-refresh listener for the search list. When a refresh starts, it loads data without a
 * dialog, marks the fragment as loading and sets menu state 2. When the refresh finishes, it
 * clears the loading mark.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.view.im.InspirationPullToRefreshBase;
import com.nd.tq.home.view.im.PullToRefreshListener;

/**
 * 下拉刷新数据
 *
 */
class InspirationRefreshListener implements PullToRefreshListener {
    final InspirationSearchFragment fragment;

    InspirationRefreshListener(InspirationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(InspirationPullToRefreshBase unused) {
        fragment.loadDataWithoutDialog();
        fragment.setLoading(true);
        fragment.setMenuVisible(2);
    }

    @Override
    public void onRefreshFinished(InspirationPullToRefreshBase unused) {
        fragment.setLoading(false);
    }
}
