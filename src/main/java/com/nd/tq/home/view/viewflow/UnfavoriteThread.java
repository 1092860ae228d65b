/*
 * Background worker that calls refreshInspirationsByType for one item id and posts the status as
 * message kind 5, the favorite result; a status of 0 is sent as 200.
 */
package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class UnfavoriteThread extends Thread {
    final HomeStyleDetailActivity activity;
    private final String itemId;

    UnfavoriteThread(HomeStyleDetailActivity homeStyleDetailActivity, String id) {
        activity = homeStyleDetailActivity;
        itemId = id;
    }

    @Override
    public void run() {
        super.run();
        ApiResult result = InspirationApi.getInstance().refreshInspirationsByType(itemId);
        int code = result.getStatus();
        if (code == 0) {
            code = 200;
        }
        activity.sendCodeMessage(5, code);
    }
}
