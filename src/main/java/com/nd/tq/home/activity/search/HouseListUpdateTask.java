/*
 * The UI-thread step of HouseListThread's success path. It replaces or extends the activity's
 * houseList and ends both pull indicators. It keeps pull-up loading enabled only while fewer items
 * are held than the server's total count.
 */
package com.nd.tq.home.activity.search;

import android.widget.GridView;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class HouseListUpdateTask implements Runnable {
    final HouseListThread loader;
    private final boolean refresh;
    private final List houses;
    private final ApiResult result;

    HouseListUpdateTask(HouseListThread fetchThread, boolean refresh, List houses, ApiResult result) {
        this.loader = fetchThread;
        this.refresh = refresh;
        this.houses = houses;
        this.result = result;
    }

    @Override
    public void run() {
        // A refresh swaps in the new list, sets the adapter on the grid again, and stamps the
        // current time as the last-updated label. A load-more appends to the list and notifies the
        // adapter instead.
        if (refresh) {
            loader.activity.houseList = houses;
            GridView gridView = (GridView) loader.activity.refreshView.getRefreshableView();
            gridView.setAdapter(loader.activity.adapter);
            loader.activity.refreshView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        }
        else {
            loader.activity.houseList.addAll(houses);
            loader.activity.adapter.notifyDataSetChanged();
        }
        loader.activity.refreshView.onPullDownRefreshComplete();
        loader.activity.refreshView.onPullUpRefreshComplete();
        // For example, 20 items held with a count of 45 keeps load-more on, while 45 of 45 turns
        // it off.
        if (loader.activity.houseList != null && loader.activity.houseList.size() < result.getCount()) {
            loader.activity.refreshView.setPullLoadEnabled(true);
        }
        else {
            loader.activity.refreshView.setPullLoadEnabled(false);
        }
    }
}
