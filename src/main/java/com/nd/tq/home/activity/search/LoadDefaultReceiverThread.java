/*
 * Fetches the default address on a background thread and reports back through the activity's
 * handler with one of three runnables. Status 200 with result code 0 posts the loaded runnable.
 * Status 200 with any other code posts the failed runnable. A non-200 status or any exception
 * posts the error runnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Receiver;

class LoadDefaultReceiverThread extends Thread {
	final PlaceOrderActivity1 activity;

	LoadDefaultReceiverThread(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		super();
		this.activity = aPlaceOrderActivity1;
	}

	@Override
	public void run() {
		try {
			final ApiResponse addresses = AddressService.getInstance().getDefaultAddress();
			if (addresses.getStatusCode() == 200) {
				if (addresses.getResultCode() == 0) {
					// The field is assigned here, before the post, so the runnable reads the new
					// receiver when it runs on the handler's thread.
					this.activity.selectedReceiver = (Receiver) addresses.getData();

					this.activity.handler.post(new DefaultReceiverLoadedRunnable(this));
				} else {
					this.activity.handler.post(new DefaultReceiverFailedRunnable(this));
				}
			} else {
				this.activity.handler.post(new DefaultReceiverErrorRunnable(this));
			}
		} catch (final Exception e) {
			e.printStackTrace();

			this.activity.handler.post(new DefaultReceiverErrorRunnable(this));
		}
	}
}
