/*
 * Click handler for a dialog's cancel button; it only dismisses the dialog it was built with and
 * touches neither the fragment nor its messages.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	private final AlertDialog	dialog;

	final MessageListFragment	owner;

	DialogDismissListener(MessageListFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
