/*
 * Wraps a click listener so that a click first dismisses the given dialog and then hands the same
 * view on to the wrapped listener.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.view.View;

class ChooseReceiverDialogClickListener implements View.OnClickListener {
	private final View.OnClickListener listener;
	private final AlertDialog dialog;
	
	final ChooseReceiverActivity activity;

	ChooseReceiverDialogClickListener(ChooseReceiverActivity activity, AlertDialog dialog, View.OnClickListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// The dialog is already closed by the time the wrapped listener runs.
		dialog.dismiss();
		listener.onClick(view);
	}
}
