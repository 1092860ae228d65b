/*
 * Applies a loaded shape on the handler's thread. It always closes the progress dialog, and only
 * when the reply status is 0 does it store the reply data as the activity's shape and rebind the
 * screen with it.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.HomeShapeBean;

class HouseDetailUpdateTask implements Runnable {

    final HouseDetailLoadThread loadThread;
    private final ApiResult response;

    HouseDetailUpdateTask(HouseDetailLoadThread loadThread, ApiResult response) {
        this.loadThread = loadThread;
        this.response = response;
    }

    @Override
    public void run() {
        this.loadThread.activity.dismissProgressDialog();
        if (response.getStatus() == 0) {
            this.loadThread.activity.shape = ((HomeShapeBean)this.response.getData());
            this.loadThread.activity.bindData(this.loadThread.activity.shape);
        }
    }

}
