/*
 * Handles the confirm button: dismisses the dialog, then starts the export on the owning
 * ExportChatDialog.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final ExportChatDialog dialog;
	
	PositiveClickListener(ExportChatDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Uses the field, not the parameter of the same name, so startExport runs on the
		// ExportChatDialog.
		this.dialog.startExport();
	}
	
}
