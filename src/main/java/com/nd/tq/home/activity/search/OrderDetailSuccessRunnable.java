/*
 * Closes the progress dialog, stores the loaded order on the activity and binds it to the views
 * only when it is non-null. The field is overwritten even when the data is null.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.api.ApiResponse;

class OrderDetailSuccessRunnable implements Runnable {

	final OrderDetailLoadThread thread;
	private final ApiResponse result;
	
	OrderDetailSuccessRunnable(OrderDetailLoadThread thread,
			ApiResponse result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		// The cast expects an OrderBean; any other data type throws here on the UI thread.
		thread.activity.order = (OrderBean) result.getData();
		if (thread.activity.order != null) {
			thread.activity.bindOrder(thread.activity.order);
		}
	}

}
