/*
 * Runs on the ticket screen's handler after an exchange the server rejected: it closes the
 * progress dialog, then shows the response's own message as a short toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;

class ExchangeFailRunnable implements Runnable {

	final TicketExchangeThread thread;
	private final ApiResponse result;
	
	ExchangeFailRunnable(TicketExchangeThread thread, ApiResponse result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		Toast.makeText(thread.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

}
