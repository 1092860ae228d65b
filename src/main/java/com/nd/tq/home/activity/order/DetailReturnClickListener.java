/*
 * Works like DetailRefundClickListener but opens OrderSalesReturnActivity, with the same bean, a
 * "reapply" extra of 1 and request code 1.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

class DetailReturnClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;

    DetailReturnClickListener(OrderSalesReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity.activity, OrderSalesReturnActivity.class).putExtra(
                "refundableBean", this.activity.refundableBean).putExtra("reapply", 1), 1);
    }
}
