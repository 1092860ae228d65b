/*
 * Click handler with the same body as DetailOperationClickListener: a click forwards the operation
 * name to showConfirmDialog on the detail activity.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

import com.nd.tq.home.bean.Operation;

class DetailOperationRetryClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;
    private final Operation operation;

    DetailOperationRetryClickListener(OrderSalesReturnDetailActivity activity, Operation operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onClick(View v) {
        this.activity.showConfirmDialog(this.operation.getOperationName());

    }
}
