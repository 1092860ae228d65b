/*
 * Cancel button of the exit dialog; it cancels the dialog and the application keeps running.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final ExitDialog dialog;
	ExitCancelListener(ExitDialog dialog){
		this.dialog=dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
