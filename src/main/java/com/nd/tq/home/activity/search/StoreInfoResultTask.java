/*
 * Runs on the UI thread with the store groups answer from HotGoodsLoadThread. It always closes the
 * progress dialog, and sets the activity's store only on result code 0, showing nothing on
 * failure.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Store;

class StoreInfoResultTask implements Runnable {

    StoreInfoResultTask(HotGoodsLoadThread loadThread, ApiResponse response)
    {
        this.loadThread = loadThread;
        this.response = response;
    }

    public void run()
    {
        loadThread.activity.dismissProgressDialog();
        if(response.getResultCode() == 0)
            loadThread.activity.store = (Store)response.getData();
    }

    final HotGoodsLoadThread loadThread;
    private final ApiResponse response;
}
