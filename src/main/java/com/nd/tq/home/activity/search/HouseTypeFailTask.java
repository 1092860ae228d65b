/*
 * A UI-thread task posted by HouseListThread on a non-200 code. It closes the progress dialog,
 * shows a short failure toast, and ends both pull indicators so the list can be pulled again.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class HouseTypeFailTask implements Runnable {
    final HouseListThread loader;

    HouseTypeFailTask(HouseListThread fetchThread) {
        this.loader = fetchThread;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        Toast.makeText(loader.activity.activity, "获取户型列表失败", 0).show();
        loader.activity.refreshView.onPullDownRefreshComplete();
        loader.activity.refreshView.onPullUpRefreshComplete();
    }
}
