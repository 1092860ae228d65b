/*
 * On click, opens OrderRefundActivity with the bound bean as the "refundableBean" extra and
 * finishes the choice screen, so going back skips it.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class RefundDetailClickListener implements View.OnClickListener {

	final OrderOperationChoiceActivity activity;
	private final RefundableBean bean;

	RefundDetailClickListener(OrderOperationChoiceActivity activity, RefundableBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity, OrderRefundActivity.class)
			.putExtra("refundableBean", this.bean));
		activity.finish();
	}
}
