/*
 * Gates order placement on a click. With no receiver, a toast blocks it. With changed quantities
 * in submitted, SubmitOrderThread first pushes them to the cart, and its result runnable calls
 * placeOrder. Otherwise placeOrder runs at once.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

class SubmitOrderClickListener implements View.OnClickListener {
	final PlaceOrderActivity1 activity;

	SubmitOrderClickListener(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		this.activity = aPlaceOrderActivity1;
	}

	@Override
	public void onClick(final View v) {
		if (this.activity.selectedReceiver == null) {
			Toast.makeText(this.activity.activity, "没有设置收货地址不能下单", Toast.LENGTH_SHORT).show();
		} else if (!this.activity.submitted.isEmpty()) {
			new SubmitOrderThread(this).start();

		} else {
			this.activity.placeOrder();
		}
	}
}
