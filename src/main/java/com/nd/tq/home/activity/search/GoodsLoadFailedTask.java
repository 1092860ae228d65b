/*
 * Posted when the similar-goods request returns a non-zero result code: it hides the progress
 * dialog, shows a failure toast and ends both pull indicators.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 主线程处理异常任务
 */
class GoodsLoadFailedTask implements Runnable {
    final SimilarGoodsLoadThread loader;

    GoodsLoadFailedTask(SimilarGoodsLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        Toast.makeText(loader.activity.activity, "获取商品列表失败", Toast.LENGTH_SHORT).show();
        // Both indicators are ended, since either a pull-down or a pull-up may have started the
        // load.
        loader.activity.refreshListView.onPullDownRefreshComplete();
        loader.activity.refreshListView.onPullUpRefreshComplete();
    }
}
