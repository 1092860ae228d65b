/*
 * Confirm-button handler for FilterDialog2: it calls the optional confirm listener, then cancels
 * the dialog whether or not a listener is set.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

	ConfirmClickListener(FilterDialog2 filterDialog2) {
		dialog = filterDialog2;
	}

	final FilterDialog2 dialog;

	@Override
	public void onClick(View arg0) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
		dialog.cancel();
	}
}
