/*
 * Handles a click in the order popup. It opens the order detail screen with the activity's current
 * refundable order id as the "orderId" extra, then dismisses the popup.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.tq.home.activity.search.OrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	final OrderSalesReturnActivity activity;
	
	OrderDetailClickListener(OrderSalesReturnActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity, OrderDetailActivity.class).putExtra("orderId", activity.refundable.getOrderId()));
		popupWindow.dismiss();
	}
}
