/*
 * Cancels the owning ConfirmDialog when its cancel button is tapped; the confirm listener is not
 * called.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmCancelListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
