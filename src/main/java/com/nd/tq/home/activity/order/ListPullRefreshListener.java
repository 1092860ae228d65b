/*
 * Pull-to-refresh callbacks for the refund list. Pulling down stamps the list's last-updated label
 * with the current time and calls loadRefundList(true); pulling up calls loadRefundList(false) to
 * fetch more rows.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class ListPullRefreshListener implements OnRefreshListener {
    final OrderSalesReturnListActivity activity;

    ListPullRefreshListener(OrderSalesReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label is set when the pull happens, before the load finishes and whether or not it
        // succeeds.
        this.activity.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        this.activity.loadRefundList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.loadRefundList(false);
    }
}
