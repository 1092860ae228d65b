/*
 * Click listener that only closes the AlertDialog it was constructed with; clicking does nothing
 * else.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class ChooseReceiverDismissListener implements OnClickListener {

	final ChooseReceiverActivity activity;
	private final AlertDialog dialog;

	ChooseReceiverDismissListener(ChooseReceiverActivity activity,
			AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
