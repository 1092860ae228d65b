/*
 * Fetches one page of 20 certificates off the UI thread: page 1 on refresh, otherwise the page
 * after activity.page. On success it stores the total count, makes sure tickets is non-null, moves
 * activity.page forward and posts the page for display. Any other outcome posts an error runnable.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CatalogApi;
import com.nd.tq.home.bean.CertificateBean;

import java.util.ArrayList;
import java.util.List;

class TicketLoadThread extends Thread {

	final MyTicketActivity activity;
	
	TicketLoadThread(MyTicketActivity activity, boolean refresh) {
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	private final boolean refresh;
	
	@Override
	public void run() {
		int page = 0;
		if (refresh) {
			page = 1;
		} else {
			// Example: with activity.page at 2, a load-more requests page 3 and, on success, sets
			// page to 3.
			page = activity.page + 1;
		}
		ApiResult result = CatalogApi.getInstance().getCertificateList(page, 20);
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				activity.ticketCount = result.getCount();
				List<CertificateBean> cats = (List<CertificateBean>) result.getData();
				if (activity.tickets == null) {
					activity.tickets = new ArrayList<CertificateBean>();
				}
				if (refresh) {
					// page changes only after a successful reply, so a failed load-more asks for
					// the same page next time.
					activity.page = 1;
				} else {
					activity.page++;
				}
				activity.handler.post(new TicketListUpdateRunnable(this, cats, refresh));
			} else {
				activity.handler.post(new TicketLoadErrorRunnable(this));
			}
		} else {
			activity.handler.post(new TicketNetworkErrorRunnable(this));
		}
	}

}
