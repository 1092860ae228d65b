package com.nd.tq.home.activity.search;

import android.view.View;

/**
 * The title bar's back button: leaves the address list the way the back key does, handing the
 * chosen receiver back.
 */
class ReceiverBackClickListener implements View.OnClickListener {
	final ChooseReceiverActivity activity;

	ReceiverBackClickListener(ChooseReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
