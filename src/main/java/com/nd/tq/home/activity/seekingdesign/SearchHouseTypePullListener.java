/*
 * Connects the pull-to-refresh grid on the more-results screen to loadResults, using search
 * filters fixed at construction. A pull-down stamps the last-updated label with the current time,
 * then reloads. A pull-up asks loadResults for more with the same filters.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SearchHouseTypePullListener implements OnRefreshListener {
    final SearchHouseTypeMoreActivity activity;
    private final int searchMode;
    private final String areaCode;
    private final float area;
    private final int room;
    private final int balcony;
    private final int bath;
    private final String keywords;

    SearchHouseTypePullListener(SearchHouseTypeMoreActivity activity, int searchMode, String areaCode, float area, int room, int balcony, int bath, String keywords) {
        this.activity = activity;
        this.searchMode = searchMode;
        this.areaCode = areaCode;
        this.area = area;
        this.room = room;
        this.balcony = balcony;
        this.bath = bath;
        this.keywords = keywords;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.refreshGridView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        // A pull-down passes true as the first argument, after the label has been updated.
        activity.loadResults(true, searchMode, areaCode, area, room, balcony, bath, keywords);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up passes false and leaves the last-updated label unchanged.
        activity.loadResults(false, searchMode, areaCode, area, room, balcony, bath, keywords);
    }
}
