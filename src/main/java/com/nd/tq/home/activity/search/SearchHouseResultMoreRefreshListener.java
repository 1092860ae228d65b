/*
 * Pull-to-refresh callbacks for SearchHouseResultMoreActivity that repeat one fixed search. The
 * city id, city code, area, room, parlour, toilet and loupan are captured when the listener is
 * built. Every pull therefore sends the same criteria, and only the first argument of startSearch
 * changes: true for a pull down, false for a pull up.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class SearchHouseResultMoreRefreshListener implements OnRefreshListener {

    final SearchHouseResultMoreActivity activity;
    private final int cityId;
    private final String cityCode;
    private final float areaSize;
    private final int room;
    private final int parlour;
    private final int toilet;
    private final String loupan;

    SearchHouseResultMoreRefreshListener(
            SearchHouseResultMoreActivity activity, int cityId,
            String cityCode, float areaSize, int room, int parlour,
            int toilet, String loupan) {
        this.activity = activity;
        this.cityId = cityId;
        this.cityCode = cityCode;
        this.areaSize = areaSize;
        this.room = room;
        this.parlour = parlour;
        this.toilet = toilet;
        this.loupan = loupan;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull down stamps the last-updated label with the current time, formatted by
        // InspirationCommentActivity.formatTime, before starting the search; a pull up leaves the
        // label unchanged.
        this.activity.refreshView.setLastUpdatedLabel(InspirationCommentActivity
                .formatTime(System.currentTimeMillis()));
        this.activity.startSearch(true, this.cityId, this.cityCode,
                this.areaSize, this.room, this.parlour, this.toilet,
                this.loupan);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.startSearch(false, this.cityId, this.cityCode,
                this.areaSize, this.room, this.parlour, this.toilet,
                this.loupan);
    }
}
