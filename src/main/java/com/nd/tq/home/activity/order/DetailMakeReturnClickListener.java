/*
 * Detail-screen button handler that opens OrderSalesReturnMakeActivity for the current
 * refundableBean.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

class DetailMakeReturnClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;

    DetailMakeReturnClickListener(OrderSalesReturnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started for a result under request code 1, the same code the other detail-screen
        // launchers use.
        this.activity.startActivityForResult(
                new Intent(this.activity.activity, OrderSalesReturnMakeActivity.class).putExtra("refundableBean",
                        this.activity.refundableBean), 1);
    }
}
