/*
 * Dismisses the owning FilterDialog on click; FilterDialog attaches it to the dismiss button in
 * setDismissText.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final FilterDialog dialog;

	DismissClickListener(FilterDialog filterdialog) {
		dialog = filterdialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
