/*
 * Posted to the UI handler when the fetch throws or the server status is nonzero. It shows a
 * network-error toast and ends both refresh indicators.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class HouseTypeListNetworkErrorTask implements Runnable {
    final HouseTypeListFetchThread fetchThread;

    HouseTypeListNetworkErrorTask(HouseTypeListFetchThread fetchThread) {
        this.fetchThread = fetchThread;
    }

    @Override
    public void run() {
        Toast.makeText(fetchThread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        // Unlike the fail task, this task does not call dismissProgressDialog.
        fetchThread.activity.refreshGridView.onPullDownRefreshComplete();
        fetchThread.activity.refreshGridView.onPullUpRefreshComplete();
    }
}
