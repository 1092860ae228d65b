/*
 * Loads one inspiration by the activity's static itemId on a background thread. On success the
 * result data becomes activity.bean, and the status is then reported to the activity under tag 1
 * through sendCodeMessage.
 */
package com.nd.tq.home.web;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

class InspirationLoadThread extends Thread {
    final InspirationWebViewActivity activity;

    InspirationLoadThread(InspirationWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // A null or empty id ends the thread without reporting anything.
        if ((InspirationWebViewActivity.itemId == null)
                || (InspirationWebViewActivity.itemId.equals("")))
            return;
        ApiResult result = InspirationApi
                .getInstance().getInspirationById(
                        InspirationWebViewActivity.itemId);
        int code = result.getStatus();
        // A status of 0 is treated as 200.
        if (code == 0) {
            code = 200;
        }
        if (code == 200) {
            activity.bean = (InspirationBean) result
                    .getData();
            activity.bean.isIs3d();
        }
        activity.sendCodeMessage(1, code);
    }
}
