/*
 * Click listener that dismisses the AlertDialog it was built with; the click does nothing else.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final NoticeListFragment owner;
	private final AlertDialog dialog;
	
	DismissDialogListener(NoticeListFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
