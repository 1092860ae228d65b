/*
 * Receives the payment result for payment that CreateOrderResultRunnable started. A message with
 * what == 1 carries the raw result string, which PayLauncher.createOrder parses for its result
 * status. On "9000", FinishPayActivity opens with the raw string as "PayInfo" and the orders as
 * "Orders". The placing activity is then finished on every status; messages with other what values
 * are ignored.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.pay.PayLauncher;

import java.io.Serializable;
import java.util.List;

/**
 * The no-argument Handler constructor binds to the looper of the constructing thread, which here
 * is the thread running CreateOrderResultRunnable.
 */
class PayResultHandler2 extends Handler {
	final CreateOrderResultRunnable task;
	private final List<OrderBean> orders;

	PayResultHandler2(final CreateOrderResultRunnable aCreateOrderResultRunnable,
			final List<OrderBean> aOrders) {
		super();
		this.task = aCreateOrderResultRunnable;
		this.orders = aOrders;
	}

	@Override
	public void dispatchMessage(final Message msg) {
		if (msg.what == 1) {
			// resultStatus 为“9000”代表支付成功
			final String resultStatus = PayLauncher.createOrder((String) msg.obj).getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				final Intent intent = new Intent(this.task.thread.activity.activity, FinishPayActivity.class);
				intent.putExtra("PayInfo", (String) msg.obj);
				// The list's runtime class must implement Serializable, or this cast throws
				// ClassCastException.
				intent.putExtra("Orders", (Serializable) this.orders);
				this.task.thread.activity.startActivity(intent);
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
				} else if (TextUtils.equals(resultStatus, "4000")) {
				} else if (TextUtils.equals(resultStatus, "6001")) {
				} else if (TextUtils
						.equals(resultStatus, "6002")) {
				}
			}

			// This runs after every status, so the order page closes whether or not payment
			// succeeded.
			this.task.thread.activity.finish();
		}
	}
}
