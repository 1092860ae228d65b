/*
 * Posted by GoodsLoadThread when the HTTP status is not 200. It closes the progress dialog, toasts
 * a fixed message and ends both refresh animations, leaving items and the page counter as they
 * were.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class NetworkErrorTask4 implements Runnable {

    NetworkErrorTask4(GoodsLoadThread loadThread)
    {
        this.loadThread = loadThread;
    }

    public void run()
    {
        loadThread.activity.dismissProgressDialog();
        Toast.makeText(loadThread.activity.activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", 0).show();
        loadThread.activity.listView.onPullDownRefreshComplete();
        loadThread.activity.listView.onPullUpRefreshComplete();
    }

    final GoodsLoadThread loadThread;
}
