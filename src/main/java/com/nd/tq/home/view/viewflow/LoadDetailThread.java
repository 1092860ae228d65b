/*
 * Background loader for the item detail: on status 200, with 0 counted as 200, it stores the
 * result as the activity's inspiration, then always posts message kind 1 so the handler can
 * refresh or report failure.
 */
package com.nd.tq.home.view.viewflow;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

class LoadDetailThread extends Thread {
    final HomeStyleDetailActivity activity;

    LoadDetailThread(HomeStyleDetailActivity homeStyleDetailActivity) {
        activity = homeStyleDetailActivity;
    }

    @Override
    public void run() {
        super.run();
        ApiResult apiResult = InspirationApi.getInstance().getInspirationById(activity.pageId);
        int code = apiResult.getStatus();
        if (code == 0) {
            code = 200;
        }
        if (code == 200) {
            activity.inspiration = (InspirationBean) apiResult.getData();
        }
        activity.sendCodeMessage(1, code);
    }
}
