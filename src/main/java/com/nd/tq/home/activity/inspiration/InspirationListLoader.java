/*
 * Background thread that fetches one page of a designer's inspirations, using activity.page and
 * activity.pageSize. On status 0 it stores the designer bean and either replaces or extends
 * activity.items. The status is then posted to activity.designerDataHandler as msg.what, whether
 * or not it succeeded.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationDesignerBean;

import java.util.List;

class InspirationListLoader extends Thread {
    final DesignerInfoActivity activity;

    InspirationListLoader(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        ApiResult result =
            InspirationApi.getInstance().getDesignerInspirations(activity.design.getDesigner(),
                                                                 activity.page, activity.pageSize);
        if (result.getStatus() == 0) {
            activity.designerInfo = ((InspirationDesignerBean) result.getData());
            List inspirations = activity.designerInfo.getInspirations();
            // Page 1 replaces the list, and any higher page appends to it. A page of 0 or below
            // stores designerInfo but leaves items untouched.
            if (activity.page == 1) {
                activity.items = inspirations;
            } else if (activity.page > 1) {
                activity.items.addAll(inspirations);
            }
        }
        activity.designerDataHandler.sendEmptyMessage(result.getStatus());
    }
}
