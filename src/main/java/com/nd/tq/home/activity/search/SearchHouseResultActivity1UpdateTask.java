/*
 * Applies an accepted list reply on the handler's thread and drives the activity's total state,
 * where 0 means the filtered first query has not yet returned rows. On that first reply, an empty
 * list sets total to 2 and reloads with the city-only query, while a non-empty list sets total to
 * 1 and shows the result count. After that the task ends the dialog and refresh animations, stamps
 * the refresh time, and either replaces or extends items and pageNumber.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.ArrayList;

class SearchHouseResultActivity1UpdateTask implements Runnable {

    final SearchHouseResultActivity1LoadThread loadThread;
    private final boolean refresh;
    private final ApiResult response;

    SearchHouseResultActivity1UpdateTask(
            SearchHouseResultActivity1LoadThread loadThread,
            ApiResult response, boolean refresh) {
        this.loadThread = loadThread;
        this.response = response;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ArrayList<HomeShapeBean> list = (ArrayList) response.getData();
        if (loadThread.activity.total == 0) {
            // Returning here leaves the progress dialog and refresh animations running until the
            // fallback load finishes.
            if (list == null || list.isEmpty()) {
                loadThread.activity.total = 2;
                loadThread.activity.findViewById(R.id.textView1).setVisibility(
                        View.GONE);
                loadThread.activity.findViewById(R.id.textView2).setVisibility(
                        View.GONE);
                loadThread.activity.findViewById(R.id.textView3).setVisibility(
                        View.VISIBLE);
                loadThread.activity.loadData(true);
                return;
            }
            loadThread.activity.total = 1;
            loadThread.activity.findViewById(R.id.textView1).setVisibility(
                    View.VISIBLE);
            loadThread.activity.findViewById(R.id.textView2).setVisibility(
                    View.VISIBLE);
            loadThread.activity.findViewById(R.id.textView3).setVisibility(
                    View.GONE);
            ((TextView) loadThread.activity.findViewById(R.id.textView1))
                    .setText("在" + response.getCount() + "张"
                            + loadThread.activity.shape.getLoupan()
                            + "户型图中找到你的家");
        }
        loadThread.activity.dismissProgressDialog();
        loadThread.activity.refreshListView.onPullDownRefreshComplete();
        loadThread.activity.refreshListView.onPullUpRefreshComplete();
        loadThread.activity.updateRefreshTime(loadThread.activity.refreshListView);
        // A refresh resets pageNumber to 1 and empties the list before adding; a page load
        // increments pageNumber, so the next load asks for the page after it.
        if (refresh) {
            loadThread.activity.pageNumber = 1;
            loadThread.activity.items.clear();
        } else {
            SearchHouseResultActivity1 searchHouseResultActivity1 = loadThread.activity;
            searchHouseResultActivity1.pageNumber++;
        }
        // A null list still moves the page counter but adds no rows.
        if (list != null) {
            loadThread.activity.items.addAll(list);
        }
        loadThread.activity.adapter.notifyDataSetChanged();
    }

}
