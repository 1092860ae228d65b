/*
 * Loads the address list off the UI thread into ChooseReceiverActivity.receivers, then posts a
 * refresh runnable. A nonzero result code posts the address-failure runnable, and a non-200 status
 * or an exception posts the network-error runnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;

import java.util.List;

class ReceiverLoadThread extends Thread {

	final ChooseReceiverActivity activity;
	
	ReceiverLoadThread(ChooseReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ApiResponse result = AddressService.getInstance().getAddressList();
			if (result.getStatusCode() == 200) {
				if (result.getResultCode() == 0) {
					// The list is assigned on the worker thread before the refresh runnable is
					// posted, so the runnable sees the new list; the raw cast does not check
					// element types.
					activity.receivers = (List) result.getData();
					activity.handler.post(new OrderListRefresher(this));
				} else {
					activity.handler.post(new AddressListFailRunnable(this));
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new AddressNetworkErrorRunnable(this));
	}

}
