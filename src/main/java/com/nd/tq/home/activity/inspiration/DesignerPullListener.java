/*
 * Maps pull gestures to paging on DesignerInfoActivity. Pulling down resets page to 1, pulling up
 * advances it by one, and both then call loadData.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class DesignerPullListener implements OnRefreshListener {
    final DesignerInfoActivity activity;

    DesignerPullListener(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page = 1;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before loading, and InspirationListLoader appends results for any
        // page above 1 rather than replacing them.
        activity.page++;
        activity.loadData();
    }
}
