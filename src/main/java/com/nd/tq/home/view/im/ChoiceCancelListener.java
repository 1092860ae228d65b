/*
 * Cancels the owning ChoiceDialog on click without calling its confirm listener; it is wired to
 * the cancel button.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ChoiceCancelListener implements View.OnClickListener {
	final ChoiceDialog dialog;

	ChoiceCancelListener(ChoiceDialog choicedialog) {
		dialog = choicedialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
