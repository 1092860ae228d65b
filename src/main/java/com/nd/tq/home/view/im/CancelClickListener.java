/*
 * Cancels the owning FilterDialog on click; FilterDialog attaches it to its status-bar holder
 * area.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final FilterDialog dialog;

	CancelClickListener(FilterDialog filterdialog) {
		dialog = filterdialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
