/*
 * Sends a ticket's exchange code through DesignApi off the UI thread and posts one runnable to
 * MyTicketActivity's handler. Status 200 with result 0 posts success with the ticket, another
 * result posts failure with the response, and a non-200 status posts the network error.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.CertificateBean;
import com.nd.tq.home.api.ApiResponse;

class TicketExchangeThread extends Thread {

	final MyTicketActivity activity;
	
	TicketExchangeThread(MyTicketActivity activity, CertificateBean bean) {
		super();
		this.activity = activity;
		this.bean = bean;
	}

	private final CertificateBean bean;
	
	@Override
	public void run() {
		ApiResponse result = DesignApi.getInstance().fetchMobileSwitch(bean.getExchangeCode());
		if (result.getStatusCode() == 200) {
			if (result.getResultCode() == 0) {
				activity.handler.post(new ExchangeSuccessRunnable(this, bean));
			} else {
				activity.handler.post(new ExchangeFailRunnable(this, result));
			}
		} else {
			activity.handler.post(new ExchangeNetworkErrorRunnable(this));
		}
	}

}
