/*
 * Detail-screen handler that opens OrderRefundActivity for the current refundableBean, with the
 * "reapply" extra set to 1.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

class DetailRefundClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;

    DetailRefundClickListener(OrderSalesReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started for a result under request code 1, so the detail activity receives the outcome
        // when the refund screen closes.
        this.activity.startActivityForResult(new Intent(this.activity.activity, OrderRefundActivity.class).putExtra(
                "refundableBean", this.activity.refundableBean).putExtra(
                        "reapply", 1), 1);

    }
}
