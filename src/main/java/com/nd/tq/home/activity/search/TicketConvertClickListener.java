/*
 * Opens TicketConvertActivity from MyTicketActivity on click, passing no data and expecting no
 * result.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class TicketConvertClickListener implements View.OnClickListener {

	final MyTicketActivity activity;
	
	TicketConvertClickListener(MyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, TicketConvertActivity.class);
		activity.startActivity(intent);
	}

}
