/*
 * Applies a landscape list reply on the handler's thread. It first stores the reply count as
 * lastPosition, which the selection listener uses to hide the next button. While position is 0, an
 * empty or null list sets position to 2 and reloads with the city-only query, and a non-empty list
 * sets position to 1.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.ArrayList;

class SearchHouseResultLandUpdateTask implements Runnable {

    final SearchHouseResultLandLoadThread loadThread;
    private final boolean refresh;
    private final ApiResult response;

    SearchHouseResultLandUpdateTask(
            SearchHouseResultLandLoadThread loadThread,
            ApiResult response, boolean refresh) {
        this.loadThread = loadThread;
        this.response = response;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ArrayList<HomeShapeBean> list = (ArrayList) response.getData();
        loadThread.activity.lastPosition = response.getCount();
        if (loadThread.activity.position == 0) {
            if (list == null || list.isEmpty()) {
                loadThread.activity.position = 2;
                loadThread.activity.loadData(true);
                return;
            }
            loadThread.activity.position = 1;
        }
        loadThread.activity.dismissProgressDialog();
        // A null list after the first reply leaves items and currentIndex as they are, with the
        // dialog already closed.
        if (list == null) {
            return;
        }
        // A refresh restarts at page 1 with an empty list; a page load raises currentIndex by one
        // before the rows are appended.
        if (refresh) {
            loadThread.activity.currentIndex = 1;
            loadThread.activity.items.clear();
        } else {
            SearchHouseResultLandActivity searchHouseResultLandActivity = loadThread.activity;
            searchHouseResultLandActivity.currentIndex++;
        }
        loadThread.activity.items.addAll(list);
        loadThread.activity.adapter.notifyDataSetChanged();
    }

}
