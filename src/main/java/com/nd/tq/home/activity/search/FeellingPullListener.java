/*
 * Maps pull gestures on FeellingActivity's list to loadData: 1 for a pull-down and 2 for a
 * pull-up.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class FeellingPullListener implements OnRefreshListener{

    final FeellingActivity activity;

    FeellingPullListener(FeellingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // FeellingLoadThread treats type 2 as the next page and advances currentPage before it
        // fetches.
        activity.loadData(2);
    }

}
