/*
 * Click handler on the operation-choice screen that opens OrderSalesReturnActivity for the chosen
 * refundableBean.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class ChoiceGoodsClickListener implements View.OnClickListener {
    final OrderOperationChoiceActivity activity;
    private final RefundableBean refundableBean;

    ChoiceGoodsClickListener(OrderOperationChoiceActivity activity, RefundableBean bean) {
        this.activity = activity;
        this.refundableBean = bean;
    }

    @Override
    public void onClick(View v) {
        // 进行退货操作
        this.activity.startActivity(
                new Intent(this.activity.activity, OrderSalesReturnActivity.class).putExtra(
                        "refundableBean", this.refundableBean));
        // Finishing the choice screen takes it off the back stack, so leaving the return form does
        // not land on it again.
        this.activity.finish();
    }
}
