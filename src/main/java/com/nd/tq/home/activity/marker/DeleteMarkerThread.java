/*
 * On a worker thread, asks GoodsApi for the goods count under the marker's guid. It posts the
 * success runnable to the UI handler only when that count is exactly 0, and the fail runnable
 * otherwise.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.MarkerBean;

class DeleteMarkerThread extends Thread {
    final MyMarkerActivity activity;
    private final MarkerBean marker;
    
    DeleteMarkerThread(MyMarkerActivity activity, MarkerBean marker) {
        this.activity = activity;
        this.marker = marker;
    }
    
    @Override
    public void run() {
        boolean code = GoodsApi.getInstance().getGoodsCount(marker.getGuid()) == 0;
        if (code) {
            activity.handler.post(new DeleteMarkerSuccessRunnable(this, marker));
        } else {
            activity.handler.post(new DeleteMarkerFailRunnable(this));
        }
    }
}
