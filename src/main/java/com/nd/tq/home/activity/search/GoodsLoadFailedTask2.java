/*
 * Posted by GoodsLoadThread when the server answers 200 but with a nonzero result code. It closes
 * the progress dialog, shows a fixed short toast (duration 0) and ends both refresh animations.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class GoodsLoadFailedTask2 implements Runnable {

    GoodsLoadFailedTask2(GoodsLoadThread loadThread)
    {
        this.loadThread = loadThread;
    }

    public void run()
    {
        loadThread.activity.dismissProgressDialog();
        Toast.makeText(loadThread.activity.activity, "\u83B7\u53D6\u8BC4\u8BBA\u5217\u8868\u5931\u8D25", 0).show();
        loadThread.activity.listView.onPullDownRefreshComplete();
        loadThread.activity.listView.onPullUpRefreshComplete();
    }

    final GoodsLoadThread loadThread;
}
