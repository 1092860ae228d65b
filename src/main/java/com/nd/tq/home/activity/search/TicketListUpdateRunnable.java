/*
 * Applies one page of tickets from TicketLoadThread on the UI thread. A refresh replaces the list
 * and reattaches the adapter, while a load-more appends the page and notifies the adapter. It then
 * ends both pull animations and enables pull-up loading only while fewer tickets are held than
 * ticketCount.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.ListView;

import com.nd.tq.home.bean.CertificateBean;

import java.util.List;

class TicketListUpdateRunnable implements Runnable {

	final TicketLoadThread thread;
		
	TicketListUpdateRunnable(TicketLoadThread thread,
			List<CertificateBean> cats, boolean refresh) {
		super();
		this.thread = thread;
		this.cats = cats;
		this.refresh = refresh;
	}

	private final List<CertificateBean> cats;
	private final boolean refresh;
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		// The empty view shows only when this page is empty and there is nothing else to show: on
		// a refresh, or when no tickets are held yet.
		if ((cats == null || cats.isEmpty()) && (refresh || thread.activity.tickets == null || thread.activity.tickets.isEmpty())) {
			thread.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			thread.activity.emptyView.setVisibility(View.GONE);
		}
		if (refresh) {
			// On refresh a null page sets tickets to null, which the adapter counts as zero rows.
			thread.activity.tickets = cats;
			((ListView) thread.activity.listView.getRefreshableView()).setAdapter(thread.activity.ticketAdapter);
		} else {
			if (cats != null) {
				// tickets is non-null here because TicketLoadThread creates it before posting this
				// runnable.
				thread.activity.tickets.addAll(cats);
			}
			thread.activity.ticketAdapter.notifyDataSetChanged();
		}
		thread.activity.listView.onPullDownRefreshComplete();
		thread.activity.listView.onPullUpRefreshComplete();
		// Example: holding 20 tickets with a ticketCount of 45 keeps pull-up on; holding 45 of 45
		// turns it off.
		if (thread.activity.tickets != null && thread.activity.tickets.size() < thread.activity.ticketCount) {
			thread.activity.listView.setPullLoadEnabled(true);
		} else {
			thread.activity.listView.setPullLoadEnabled(false);
		}
	}

}
