/*
 * Worker thread that calls CaseApi.exchangeAction with action id "10002" and, when the status is 0
 * and the returned points string is non-empty, posts a toast runnable to the activity's handler.
 */
package com.nd.tq.home.activity.account;

import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class PointsFetchThread extends Thread {

    final AvatarUploadListener listener;

    PointsFetchThread(AvatarUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final ApiResult tr = CaseApi.getInstance().exchangeAction("10002");
        if (tr.getStatus() == 0) {
            String stepPts = (String) tr.getData();
            // This runs off the UI thread, so the toast goes through the handler instead of being
            // shown here.
            if (!TextUtils.isEmpty(stepPts)) {
                ((PhotographyActivity) listener.activity).handler.post(new PointsToastRunnable(
                        this, stepPts));
            }
        }
    }

}
