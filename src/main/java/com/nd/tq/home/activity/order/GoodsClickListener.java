/*
 * Row click handler for the goods-choice list that chooses the next screen from the bean's status
 * text.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    private final RefundableBean refundableBean;

    GoodsClickListener(GoodsAdapter adapter, RefundableBean bean) {
        this.adapter = adapter;
        this.refundableBean = bean;
    }

    @Override
    public void onClick(View v) {
        // 进行 操作选择： 退款， 退货
        if ("已发货".equals(this.refundableBean.getStatus())) {
            // "已发货" opens OrderOperationChoiceActivity and "已付款" goes straight to
            // OrderRefundActivity. Any other status, including null, does nothing.
            this.adapter.activity.startActivity(
                    new Intent(this.adapter.activity.activity, OrderOperationChoiceActivity.class).putExtra(
                            "refundableBean", this.refundableBean));
        } else if ("已付款".equals(this.refundableBean.getStatus())) {
            // 进行 退款操作
            this.adapter.activity.startActivity(
                    new Intent(this.adapter.activity.activity, OrderRefundActivity.class).putExtra(
                            "refundableBean", this.refundableBean));
        }
    }
}
