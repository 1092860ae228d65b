/*
 * Runnable that StoreDetailLoader posts when the recommended-goods request returns HTTP 200 with a
 * non-zero result code. It closes the progress dialog and toasts the failure.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 门店推荐失败
 */
class RecommendFailTask implements Runnable {
    final StoreDetailLoader loader;

    RecommendFailTask(StoreDetailLoader storeDetailLoader) {
        loader = storeDetailLoader;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        Toast.makeText(loader.activity.activity, "获取门店推荐商品失败", Toast.LENGTH_SHORT).show();
    }
}
