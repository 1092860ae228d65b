/*
 * Runnable that StoreDetailLoader posts when the store request returns HTTP 200 with a non-zero
 * result code. It closes the progress dialog and toasts that the store details failed to load.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 获取门店详情失败
 */
class StoreDetailFailTask implements Runnable {
    final StoreDetailLoader loader;

    StoreDetailFailTask(StoreDetailLoader loadStoreDetailThread) {
        loader = loadStoreDetailThread;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        Toast.makeText(loader.activity.activity, "门店详情获取失败", Toast.LENGTH_SHORT).show();
    }
}
