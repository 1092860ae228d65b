package com.nd.tq.home.activity.order;

import android.view.View;

/**
 * The title bar's right button of the refund screen: opens its popup (back to the order).
 */
class RefundBackClickListener implements View.OnClickListener {
	final OrderRefundActivity activity;

	RefundBackClickListener(OrderRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showPopupWindow();
	}
}
