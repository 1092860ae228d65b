/*
 * Click handler that passes its operation's name to the detail activity's showConfirmDialog; the
 * dialog and the effect of confirming it are handled by the activity.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

import com.nd.tq.home.bean.Operation;

class DetailOperationClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;
    private final Operation operation;

    DetailOperationClickListener(OrderSalesReturnDetailActivity activity, Operation operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onClick(View v) {
        this.activity.showConfirmDialog(this.operation.getOperationName());

    }
}
