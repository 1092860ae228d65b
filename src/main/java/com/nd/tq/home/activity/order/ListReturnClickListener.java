/*
 * Same as ListRefundClickListener but opens OrderSalesReturnActivity, with the row's bean,
 * "reapply" set to 1 and request code 1.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class ListReturnClickListener implements View.OnClickListener {
    final ListItemAdapter adapter;
    private final RefundableBean refundableBean;

    ListReturnClickListener(ListItemAdapter adapter, RefundableBean bean) {
        this.adapter = adapter;
        this.refundableBean = bean;

    }

    /**
     * The bean is the one captured when the row was bound, not whatever row now occupies that
     * view.
     */
    @Override
    public void onClick(View v) {
        // 进行退货操作
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity.activity,
                OrderSalesReturnActivity.class).putExtra(
                "refundableBean", this.refundableBean).putExtra(
                        "reapply", 1), 1);
    }

}
