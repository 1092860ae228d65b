/*
 * UI-side handler for a code-200 refund-detail reply. It hides the progress dialog, and on status
 * 0 stores the data as the activity's refundDetail and then calls showRefundDetail.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.RefundDetailBean;

class DetailLoadResultTask implements Runnable {
    final DetailLoadThread thread;
    private final ApiResult response;

    DetailLoadResultTask(DetailLoadThread thread, ApiResult response) {
        this.thread = thread;
        this.response = response;
    }

    @Override
    public void run() {
        this.thread.activity.activity.dismissProgressDialog();
        if (this.response.getStatus() == 0) {
            // The cast expects getData to hold a RefundDetailBean; it must be stored first because
            // showRefundDetail is called right after with no argument.
            this.thread.activity.refundDetail = (RefundDetailBean) this.response.getData();
            this.thread.activity.showRefundDetail();
        } else {
            this.thread.activity.activity.dismissProgressDialog();
            // Any non-zero status shows a fixed failure toast instead of the server message.
            Toast.makeText(this.thread.activity.activity, "获取订单详情失败", Toast.LENGTH_SHORT).show();
        }
    }
}
