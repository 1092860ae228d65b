/*
 * Background thread that fetches an inspiration batch for the id of activity.design's designer. It
 * stores the result in activity.designer only when the status is 0. It then posts the status as an
 * empty message to activity.dataHandler, whatever its value, so the handler has to treat non-zero
 * codes as failures.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationDesignerBean;

class DesignerLoader extends Thread {
    final DesignerInfoActivity activity;

    DesignerLoader(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        ApiResult result =
            InspirationApi.getInstance().getInspirationBatch(
                                                    activity.design.getDesigner().getId());
        if (result.getStatus() == 0) {
            activity.designer = ((InspirationDesignerBean) result.getData());
        }
        activity.dataHandler.sendEmptyMessage(result.getStatus());
    }
}
