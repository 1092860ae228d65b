/*
 * Background thread that loads one shape by guid and posts the outcome to the activity's handler.
 * A reply with code 200 goes to HouseDetailUpdateTask. Any other code, a thrown exception or a
 * null result ends in HouseDetailLoadErrorTask, because only the 200 branch returns before the
 * error post.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class HouseDetailLoadThread extends Thread {

    final SearchHouseResultDetailActivity activity;
    private final String guid;

    HouseDetailLoadThread(SearchHouseResultDetailActivity activity, String guid) {
        this.activity = activity;
        this.guid = guid;
    }

    @Override
    public void run() {
        try {
            ApiResult result = ShapeApi.getInstance().loadShape(this.guid);
            if (result.getCode() == 200) {
                activity.handler.post(new HouseDetailUpdateTask(this, result));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.post(new HouseDetailLoadErrorTask(this));
    }

}
