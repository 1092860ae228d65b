/*
 * A UI-thread task posted by HouseListThread on a non-zero status or an exception. It shows a
 * network-error toast and ends both pull indicators, but, unlike HouseTypeFailTask, does not touch
 * the progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class NetworkErrorTask2 implements Runnable {
    final HouseListThread loader;

    NetworkErrorTask2(HouseListThread fetchThread) {
        this.loader = fetchThread;
    }

    @Override
    public void run() {
        Toast.makeText(loader.activity.activity, "网络异常，请稍后再试", 0).show();
        loader.activity.refreshView.onPullDownRefreshComplete();
        loader.activity.refreshView.onPullUpRefreshComplete();
    }
}
