/*
 * Redeems a tapped ticket only when its type is 1; taps on other types do nothing.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.tq.home.bean.CertificateBean;

class TicketItemClickListener implements OnItemClickListener {

	final MyTicketActivity activity;
	
	TicketItemClickListener(MyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is ignored and position n reads tickets.get(n - 1), so tapping position 3
		// redeems tickets.get(2).
		if (position != 0) {
			CertificateBean ticket = (CertificateBean) activity.tickets.get(position - 1);
			if (1 == ticket.getType()) {
				activity.redeemTicket(ticket);
			}
		}
	}

}
