/*
 * Applies the outcome of an order check on the handler's thread. A result code of 0 sets RESULT_OK
 * and passes the returned orders to submitOrders. Any other code shows the server message in a
 * toast and closes the progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.OrderBean;

import java.util.List;

class CheckOrderResultRunnable implements Runnable {
	final CheckOrderThread thread;
	private final ApiResponse response;

	CheckOrderResultRunnable(final CheckOrderThread aCheckOrderThread, final ApiResponse aResponse) {
		this.thread = aCheckOrderThread;
		this.response = aResponse;
	}

	@Override
	public void run() {
		if (this.response.getResultCode() == 0) {
			this.thread.activity.setResult(Activity.RESULT_OK);
			// On result code 0 the response data must be a List<OrderBean>. The cast is unchecked,
			// so a wrong element type would only fail later, when an element is used.
			final List<OrderBean> orderBeans = (List<OrderBean>) this.response.getData();
			this.thread.activity.submitOrders(orderBeans);
		} else {
			// The "" + prefix turns a null message into the text "null" instead of passing null to
			// makeText.
			Toast.makeText(this.thread.activity.activity, "" + this.response.getMessage(), Toast.LENGTH_SHORT).show();

			this.thread.activity.dismissProgressDialog();
		}
	}
}
