/*
 * Applies a fetched page to the more-results grid on the UI thread: a refresh replaces the
 * activity's list and rebinds the adapter, and a load-more appends to the list. It then ends both
 * refresh indicators. Pull-up loading stays on only while the list holds fewer items than the
 * server's total count.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.GridView;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class HouseTypeListUpdateTask implements Runnable {
    final HouseTypeListFetchThread fetchThread;
    private final boolean refresh;
    private final ApiResult result;
    private final List list;

    HouseTypeListUpdateTask(HouseTypeListFetchThread fetchThread, boolean refresh, List list, ApiResult result) {
        this.fetchThread = fetchThread;
        this.refresh = refresh;
        this.list = list;
        this.result = result;
    }

    @Override
    public void run() {
        if (refresh) {
            // The list is replaced by the new page's list object, and setAdapter makes the grid
            // read it again from the start.
            fetchThread.activity.list = list;
            ((GridView) fetchThread.activity.refreshGridView.getRefreshableView()).setAdapter(fetchThread.activity.adapter);
            fetchThread.activity.refreshGridView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        } else {
            // On load-more, a null page leaves the list as it was, but the adapter is still
            // notified.
            if (list != null) {
                fetchThread.activity.list.addAll(list);
            }
            fetchThread.activity.adapter.notifyDataSetChanged();
        }
        fetchThread.activity.refreshGridView.onPullDownRefreshComplete();
        fetchThread.activity.refreshGridView.onPullUpRefreshComplete();
        // E.g. 20 items held against a count of 45 keeps pull-up on, while 45 of 45 turns it off;
        // a null list also turns it off.
        if (fetchThread.activity.list != null && fetchThread.activity.list.size() < result.getCount()) {
            fetchThread.activity.refreshGridView.setPullLoadEnabled(true);
        } else {
            fetchThread.activity.refreshGridView.setPullLoadEnabled(false);
        }
    }
}
