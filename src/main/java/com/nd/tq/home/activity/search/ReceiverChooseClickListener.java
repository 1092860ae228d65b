/*
 * Opens receiver selection with request code 1. A view tagged "1" goes to ChooseReceiverActivity;
 * any other tag, or none, opens OrderGenerateActivity in "add" mode.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class ReceiverChooseClickListener implements View.OnClickListener {
	final PlaceOrderActivity1 activity;

	ReceiverChooseClickListener(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		this.activity = aPlaceOrderActivity1;
	}

	@Override
	public void onClick(final View v) {
		if ("1".equals(v.getTag())) {
			this.activity.startActivityForResult(
					new Intent(this.activity.activity, ChooseReceiverActivity.class),
					1);
		} else {
			// setDefault is true exactly when no receiver is selected yet.
			this.activity.startActivityForResult(
					new Intent(this.activity.activity, OrderGenerateActivity.class).putExtra("flag", "add").putExtra(
							"setDefault", (this.activity.selectedReceiver == null ? true : false)),
					1);
		}
	}
}
