/*
 * Applies a publishShape reply on the handler's thread. It ends the dialog and refresh animations,
 * stamps the refresh time, then resets or advances page and merges the reply's shapes into the
 * activity's items. The whole list is then handed to the adapter through setItems.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.ArrayList;

class SearchHouseResultUpdateTask implements Runnable {

    final SearchHouseResultLoadThread loadThread;
    private final boolean refresh;
    private final ApiResult response;

    SearchHouseResultUpdateTask(SearchHouseResultLoadThread loadThread,
            boolean refresh, ApiResult response) {
        this.loadThread = loadThread;
        this.refresh = refresh;
        this.response = response;
    }

    @Override
    public void run() {
        this.loadThread.activity.dismissProgressDialog();
        this.loadThread.activity.refreshListView.onPullDownRefreshComplete();
        this.loadThread.activity.refreshListView.onPullUpRefreshComplete();
        this.loadThread.activity.updateRefreshTime(this.loadThread.activity.refreshListView);
        // A refresh sets page to 1 and clears items first, so the new rows replace the old ones;
        // otherwise page goes up by one and the rows are appended.
        if (refresh) {
            this.loadThread.activity.page = 1;
            this.loadThread.activity.items.clear();
        } else {
            SearchHouseResultActivity searchHouseResultActivity = this.loadThread.activity;
            searchHouseResultActivity.page++;
        }
        ArrayList<HomeShapeBean> items = (ArrayList) response
                .getData();
        this.loadThread.activity.items.addAll(items);
        this.loadThread.activity.adapter.setItems(this.loadThread.activity.items);
    }

}
