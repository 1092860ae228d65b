/*
 * Handles a confirm-order reply that already had HTTP status 200, on the order-detail activity's
 * handler. On result code 0 it toasts success, sets the result to OK and reloads the order;
 * otherwise it toasts failure.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.api.ApiResponse;

class OrderConfirmRunnable implements Runnable {

	final OrderConfirmThread thread;
	private final ApiResponse result;
	private final OrderBean order;
	
	OrderConfirmRunnable(OrderConfirmThread thread, ApiResponse result,
			OrderBean order) {
		this.thread = thread;
		this.result = result;
		this.order = order;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		if (result.getResultCode() == 0) {
			Toast.makeText(thread.activity.activity, "确认订单成功", Toast.LENGTH_SHORT).show();
			// The dialog is shown again right after being dismissed, so it covers the reload that
			// follows.
			thread.activity.activity.showProgressDialog();
			// -1 equals Activity.RESULT_OK.
			thread.activity.setResult(-1);
			thread.activity.loadOrder(order.getId());
		} else {
			Toast.makeText(thread.activity.activity, "确认订单失败", Toast.LENGTH_SHORT).show();
		}
	}

}
