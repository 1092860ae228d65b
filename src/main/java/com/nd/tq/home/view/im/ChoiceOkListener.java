/*
 * Handles ChoiceDialog's OK button: it cancels the dialog first, then passes the same clicked view
 * to its confirmListener.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ChoiceOkListener implements View.OnClickListener {
	final ChoiceDialog dialog;

	ChoiceOkListener(ChoiceDialog choicedialog) {
		dialog = choicedialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.confirmListener.onClick(view);
	}
}
