/*
 * Posted when a list load gets a non-200 code, a null response or an exception. It shows a network
 * error toast, closes the progress dialog and ends both pull-to-refresh animations, so the list
 * can be pulled again.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class NetworkErrorToastTask implements Runnable {
    final SearchHouseResultActivity1LoadThread loadThread;

    NetworkErrorToastTask(SearchHouseResultActivity1LoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        Toast.makeText(loadThread.activity.activity, "网络异常，请稍后再试",
                Toast.LENGTH_SHORT).show();
        loadThread.activity.dismissProgressDialog();
        loadThread.activity.refreshListView.onPullDownRefreshComplete();
        loadThread.activity.refreshListView.onPullUpRefreshComplete();
    }
}
