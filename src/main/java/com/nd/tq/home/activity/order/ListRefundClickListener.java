/*
 * Operation-button handler on a list row that opens OrderRefundActivity for that row's bean with
 * "reapply" set to 1. It is started for a result under request code 1, so the list activity
 * receives the outcome.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class ListRefundClickListener implements View.OnClickListener {
    final ListItemAdapter adapter;

    private final RefundableBean refundableBean;

    ListRefundClickListener(ListItemAdapter adapter, RefundableBean bean) {
        this.adapter = adapter;
        this.refundableBean = bean;
    }

    @Override
    public void onClick(View v) {
        // 进行退款操作
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity.activity,
                OrderRefundActivity.class).putExtra("refundableBean",
                this.refundableBean).putExtra("reapply", 1), 1);

    }
}
