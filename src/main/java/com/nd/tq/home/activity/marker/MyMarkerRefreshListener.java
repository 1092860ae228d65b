/*
 * Connects the pull-to-refresh widget to the activity. Pulling down stamps the last-updated label
 * with the current time and calls loadMarkers(true). Pulling up calls loadMarkers(false) for the
 * next page.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class MyMarkerRefreshListener implements OnRefreshListener {
    final MyMarkerActivity activity;
    
    MyMarkerRefreshListener(MyMarkerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.listView.setLastUpdatedLabel(MyMarkerActivity.formatTime(System.currentTimeMillis()));
        activity.loadMarkers(true);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadMarkers(false);
    }
}
