/*
 * Handles ConfirmDialog's OK button: it cancels the dialog, then hands the clicked view to the
 * listener given to the dialog's constructor.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmOkListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.confirmListener.onClick(view);
	}
}
