/*
 * Posted by the coupon loader when the response code is not 200. It shows a short toast and closes
 * both refresh indicators so the user can pull again.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {

    final LoadCouponsThread loader;

    NetworkErrorRunnable(LoadCouponsThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.fragment.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        loader.fragment.listView.onPullDownRefreshComplete();
        loader.fragment.listView.onPullUpRefreshComplete();
    }
}
