/*
 * On a worker thread, sends guid and title through GoodsApi.searchGoods and posts one of three
 * runnables to the activity's handler. The success runnable handles HTTP 200 with status 0; the
 * fail runnable, carrying the ApiResult, handles 200 with any other status; the network-error
 * runnable handles every other code.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;

class ModifyMarkerThread extends Thread {
    final MyMarkerActivity activity;
    private final String guid;
    private final String title;
    
    ModifyMarkerThread(MyMarkerActivity activity, String guid, String title) {
        this.activity = activity;
        this.guid = guid;
        this.title = title;
    }
    
    @Override
    public void run() {
        ApiResult result = GoodsApi.getInstance().searchGoods(guid, title);
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                activity.handler.post(new ModifyMarkerSuccessRunnable(this));
            } else {
                activity.handler.post(new ModifyMarkerFailRunnable(this, result));
            }
        } else {
            activity.handler.post(new ModifyMarkerNetworkErrorRunnable(this));
        }
    }
}
