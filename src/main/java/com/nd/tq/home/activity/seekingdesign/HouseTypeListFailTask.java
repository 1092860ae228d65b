/*
 * Runs on the UI handler when the house-type list request returns a non-200 code. It hides the
 * progress dialog, shows a failure toast and ends both the pull-down and pull-up refresh
 * animations.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class HouseTypeListFailTask implements Runnable {
    final HouseTypeListFetchThread fetchThread;

    HouseTypeListFailTask(HouseTypeListFetchThread fetchThread) {
        this.fetchThread = fetchThread;
    }

    @Override
    public void run() {
        fetchThread.activity.dismissProgressDialog();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(fetchThread.activity.activity, "获取户型列表失败", 0).show();
        fetchThread.activity.refreshGridView.onPullDownRefreshComplete();
        fetchThread.activity.refreshGridView.onPullUpRefreshComplete();
    }
}
