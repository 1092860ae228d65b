/*
 * Closes the system-message dialog on any button press without touching the message list.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;

class SystemMsgDismissListener implements DialogInterface.OnClickListener{
	final SystemMsgListActivity activity;
	
	SystemMsgDismissListener(SystemMsgListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
