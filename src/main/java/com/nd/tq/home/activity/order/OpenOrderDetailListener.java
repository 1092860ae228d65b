/*
 * Click handler tied to a popup window: it opens the order detail screen with the refund's order
 * id under the extra key "orderId".
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.tq.home.activity.search.OrderDetailActivity;

class OpenOrderDetailListener implements View.OnClickListener{
	final OrderRefundActivity  activity;
	private final PopupWindow window;

	OpenOrderDetailListener(OrderRefundActivity orderrefundactivity, PopupWindow popupwindow)
	{
		activity = orderrefundactivity;
		window = popupwindow;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity((new Intent(activity.activity, OrderDetailActivity.class)).putExtra("orderId", activity.refundable.getOrderId()));
		// Dismissing after startActivity means the popup is already gone when the user returns.
		window.dismiss();
	}
}
