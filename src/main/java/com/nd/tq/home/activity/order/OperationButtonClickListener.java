/*
 * Operation-button handler on a list row that asks the list activity to show its cancel
 * confirmation for this operation name and row bean; the request itself is left to that
 * confirmation.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.RefundableBean;

class OperationButtonClickListener implements View.OnClickListener {
    final ListItemAdapter adapter;
    private final Operation operation;
    private final RefundableBean refundableBean;

    OperationButtonClickListener(ListItemAdapter adapter, Operation operation, RefundableBean refundableBean) {
        this.adapter = adapter;
        this.operation = operation;
        this.refundableBean = refundableBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showCancelConfirm(this.operation.getOperationName(), this.refundableBean);

    }
}
