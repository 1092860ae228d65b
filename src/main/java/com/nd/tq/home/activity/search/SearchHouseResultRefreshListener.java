/*
 * Pull-to-refresh callbacks for SearchHouseResultActivity: pulling down calls loadData(true) and
 * pulling up calls loadData(false).
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SearchHouseResultRefreshListener implements OnRefreshListener {

    final SearchHouseResultActivity activity;

    SearchHouseResultRefreshListener(SearchHouseResultActivity activity) {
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
