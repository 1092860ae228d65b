/*
 * Background fetch of a single page of the refundable list, 20 rows per page. The refresh flag
 * chooses page 1, otherwise the page after pageIndex. Code 200 posts ListLoadResultTask with the
 * same flag; other codes or exceptions post ListLoadErrorTask.
 */
package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

/** 获取列表 */
class ListLoadThread extends Thread {

    final OrderSalesReturnListActivity activity;
    private final boolean refresh;

    ListLoadThread(OrderSalesReturnListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            // Example: with pageIndex 2, a load-more asks for page 3.
            ApiResult response = RefundApi.getInstance().getRefundableList(this.refresh ? 1
                    : this.activity.pageIndex + 1, 20);
            if (response.getCode() == 200) {
                this.activity.activity.handler.post(new ListLoadResultTask(this, response, this.refresh));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.activity.handler.post(new ListLoadErrorTask(this));
    }
}
