/*
 * Failure path for a list load, run on the UI side. It stops the progress dialog and both pull
 * indicators, then shows a fixed network-error toast, leaving refundList and pageIndex unchanged.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

class ListLoadErrorTask implements Runnable {
    final ListLoadThread thread;

    ListLoadErrorTask(ListLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.activity.activity.dismissProgressDialog();
        // Both indicators are closed because this task is not told which pull started the load.
        this.thread.activity.listView.onPullDownRefreshComplete();
        this.thread.activity.listView.onPullUpRefreshComplete();
        Toast.makeText(this.thread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
