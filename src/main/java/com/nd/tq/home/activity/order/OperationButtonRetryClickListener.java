/*
 * Has the same body as OperationButtonClickListener: a click forwards the operation name and the
 * row's bean to showCancelConfirm on the list activity.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.RefundableBean;

class OperationButtonRetryClickListener implements View.OnClickListener {
    final ListItemAdapter adapter;

    private final Operation operation;
    private final RefundableBean refundableBean;

    OperationButtonRetryClickListener(ListItemAdapter adapter, Operation operation, RefundableBean refundableBean) {
        this.adapter = adapter;
        this.operation = operation;
        this.refundableBean = refundableBean;
    }

    @Override
    public void onClick(View v) {
        // The bean was captured at bind time, so the confirmation targets that row even if the
        // list has changed since.
        this.adapter.activity.showCancelConfirm(this.operation.getOperationName(), this.refundableBean);

    }
}
