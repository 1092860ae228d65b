/*
 * Background worker that calls getInspirationDetail for one item id and posts the status to the
 * activity as message kind 2, the like result; a status of 0 is sent as 200.
 */
package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class DiggThread extends Thread {
    final HomeStyleDetailActivity activity;
    private final String itemId;

    DiggThread(HomeStyleDetailActivity homeStyleDetailActivity, String id) {
        activity = homeStyleDetailActivity;
        itemId = id;
    }

    @Override
    public void run() {
        super.run();
        ApiResult r = InspirationApi.getInstance().getInspirationDetail(itemId);
        int code = r.getStatus();
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(2, code);
    }
}
