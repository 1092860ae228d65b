/*
 * Exit button: closes the dialog, clears the stored login flag, then runs the full shutdown in
 * exitApplication, which ends the process.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExitDialog dialog;
	ExitConfirmListener(ExitDialog dialog){	
		this.dialog=dialog;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
		this.dialog.clearLoginFlag("LOGINACTIVITY", false);
		ExitDialog.exitApplication();
	}
}
