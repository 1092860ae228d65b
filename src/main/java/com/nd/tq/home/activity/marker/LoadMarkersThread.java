/*
 * Fetches one page of 20 markers on a worker thread and reports through the activity's handler. On
 * a status-0 reply it first updates the activity's shared currentPage, markers and pageNo, then
 * posts the success runnable that reads them.
 */
package com.nd.tq.home.activity.marker;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;

import java.util.ArrayList;
import java.util.List;

class LoadMarkersThread extends Thread {
    final MyMarkerActivity activity;
    private final boolean refresh;
    
    LoadMarkersThread(MyMarkerActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    
    @Override
    public void run() {
        // A refresh always asks for page 1; a load-more asks for the page after pageNo, e.g.
        // pageNo 2 requests page 3.
        int page = refresh ? 1 : activity.pageNo + 1;
        ApiResult result = GoodsApi.getInstance().getMarkerList(page, 20);
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                activity.currentPage = result.getCount();
                final List markers = (List) result.getData();
                if (activity.markers == null) {
                    activity.markers = new ArrayList();
                }
                if (refresh) {
                    // pageNo changes only on a status-0 reply, so a failed load-more asks for the
                    // same page next time.
                    activity.pageNo = 1;
                } else {
                    activity.pageNo++;
                }
                activity.handler.post(new LoadMarkersSuccessRunnable(this, markers, refresh));
            } else {
                activity.handler.post(new LoadMarkersFailRunnable(this));
            }
        } else {
            activity.handler.post(new LoadMarkersNetworkErrorRunnable(this));
        }
    }
}
