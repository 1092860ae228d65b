/*
 * Requests a points award on a worker thread after an upload. When the status is 0 and a non-empty
 * points string comes back, it posts PointsToastTask to the upload activity's handler.
 */
package com.nd.tq.home.activity.search;

import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class PointsFetchThread extends Thread {
    final HouseUploadSuccessTask successTask;

    PointsFetchThread(HouseUploadSuccessTask successTask) {
        this.successTask = successTask;
    }

    @Override
    public void run() {
        ApiResult result = CaseApi.getInstance().exchangeAction("10010");
        if (result.getStatus() == 0) {
            String points = (String) result.getData();
            // A null or empty string posts nothing, so no toast appears.
            if (!TextUtils.isEmpty(points)) {
                successTask.uploadThread.activity.handler.post(new PointsToastTask(this, points));
            }
        }
    }
}
