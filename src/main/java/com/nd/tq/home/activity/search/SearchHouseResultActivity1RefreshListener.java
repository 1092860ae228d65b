/*
 * Pull-to-refresh callbacks for SearchHouseResultActivity1: pulling down calls loadData(true) and
 * pulling up calls loadData(false).
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SearchHouseResultActivity1RefreshListener implements OnRefreshListener {

    final SearchHouseResultActivity1 activity;

    SearchHouseResultActivity1RefreshListener(
            SearchHouseResultActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.loadData(false);
    }

}
