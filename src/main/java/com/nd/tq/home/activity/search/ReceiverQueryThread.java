/*
 * Deletes a receiver address on a background thread and posts one of three tasks to the activity
 * handler. A delete task runs when the server accepts, a delete-failed task when the status is 200
 * but the result code is non-zero, and a query-failed task otherwise.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Receiver;

class ReceiverQueryThread extends Thread {
	final ChooseReceiverActivity activity;
	private final Receiver receiver;

	ReceiverQueryThread(ChooseReceiverActivity activity, Receiver receiver) {
		super();
		this.activity = activity;
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			ApiResponse response = AddressService.getInstance().deleteAddress(receiver.getId());
			if (response.getStatusCode() == 200) {
				if (response.getResultCode() == 0) {
					activity.handler.post(new ReceiverDeleteTask(this, receiver));
				} else {
					activity.handler.post(new DeleteFailTask(this));
				}
				// Returning here keeps a status 200 response from also posting the failure task
				// below; any other status or an exception falls through to it.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new ReceiverQueryFailTask(this));
	}
}
