/*
 * Posted when the similar-goods request returns a non-200 status: it toasts a network error and
 * stops both refresh indicators.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class NetworkErrorTask implements Runnable {
    final SimilarGoodsLoadThread loader;

    NetworkErrorTask(SimilarGoodsLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        // Pull-down and pull-up are ended together, as either may have started the load.
        loader.activity.refreshListView.onPullDownRefreshComplete();
        loader.activity.refreshListView.onPullUpRefreshComplete();
    }
}
