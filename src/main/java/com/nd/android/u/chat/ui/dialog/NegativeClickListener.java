/*
 * Handles the cancel button by dismissing the dialog without starting an export.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final ExportChatDialog dialog;
	
	NegativeClickListener(ExportChatDialog dialog ) {
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
   
}
