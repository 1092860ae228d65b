/*
 * Handles the payment-parameter response on the handler's thread and always closes the progress
 * dialog first. Status 200 with result code 0 starts payment with the returned pay info. The
 * PayResultHandler2 it creates carries the same orders. A non-zero result code shows an
 * order-failed toast, and a non-200 status shows a network-error toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.AlipayBean;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.pay.PayLauncher;

import java.util.List;

class CreateOrderResultRunnable implements Runnable {
	final CreateOrderThread thread;
	private final ApiResponse response;
	private final List<OrderBean> orders;

	CreateOrderResultRunnable(final CreateOrderThread aCreateOrderThread, final ApiResponse aResponse,
			final List<OrderBean> aOrders) {
		this.thread = aCreateOrderThread;
		this.response = aResponse;
		this.orders = aOrders;
	}

	@Override
	public void run() {
		// Doing this before any branch closes the dialog on the success path and on both failure
		// paths alike.
		this.thread.activity.dismissProgressDialog();

		if (this.response.getStatusCode() == 200) {
			if (this.response.getResultCode() == 0) {
				final AlipayBean bean = (AlipayBean) this.response.getData();

				PayLauncher.payAsync(this.thread.activity.activity, bean.getPayInfo(),
						new PayResultHandler2(this, this.orders));
			} else {
				Toast.makeText(this.thread.activity.activity, "下单失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.thread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
