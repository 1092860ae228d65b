package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;

/**
 * Calls modifyMarker with guid and title off the UI thread. It then posts one of three
 * outcomes to the handler: success, non-zero status, or non-200 code.
 */
class CopyMarkerThread extends Thread {
    final MyMarkerActivity activity;
    private final String guid;
    private final String title;
    
    CopyMarkerThread(MyMarkerActivity activity, String guid, String title) {
        this.activity = activity;
        this.guid = guid;
        this.title = title;
    }
    
    @Override
    public void run() {
        ApiResult result = GoodsApi.getInstance().modifyMarker(guid, title, null, null);
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                activity.handler.post(new CopyMarkerSuccessRunnable(this));
            } else {
                activity.handler.post(new CopyMarkerFailRunnable(this, result));
            }
        } else {
            activity.handler.post(new CopyMarkerNetworkErrorRunnable(this));
        }
    }
}
