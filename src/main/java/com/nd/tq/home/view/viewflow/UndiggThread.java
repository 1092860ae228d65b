/*
 * Background worker that calls deleteInspirationById for one item id and posts the status as
 * message kind 2, the like result; a status of 0 is sent as 200.
 */
package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class UndiggThread extends Thread {
    final HomeStyleDetailActivity activity;
    private final String itemId;

    UndiggThread(HomeStyleDetailActivity homeStyleDetailActivity, String id) {
        activity = homeStyleDetailActivity;
        itemId = id;
    }

    @Override
    public void run() {
        super.run();
        ApiResult result = InspirationApi.getInstance().deleteInspirationById(itemId);
        int code = result.getStatus();
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(2, code);
    }
}
