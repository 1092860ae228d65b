/*
 * Turns pull gestures on ChooesShopsActivity's list into messages for its handler: 1 after a
 * pull-down and 2 after a pull-up.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class ShopsPullListener implements OnRefreshListener {
    final ChooesShopsActivity activity;

    ShopsPullListener(ChooesShopsActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts paging at page 1; a pull-up leaves pageNo unchanged here.
        activity.pageNo = 1;
        @SuppressWarnings("unused")
        String guid = activity.getIntent().getStringExtra(
                "Guid");
        activity.handler.sendEmptyMessage(1);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.handler.sendEmptyMessage(2);
    }
}
