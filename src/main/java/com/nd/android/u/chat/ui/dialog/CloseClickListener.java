/*
 * Handles the close button: sends an empty message to the owning dialog's handler when one is set,
 * then dismisses the dialog.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;
import android.os.Message;

class CloseClickListener implements DialogInterface.OnClickListener {

	final AddFriendConfirmDialog2 dialog;
	
	CloseClickListener(AddFriendConfirmDialog2 dialog ) {
			this.dialog=dialog;
	
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(this.dialog.handler!=null){
			Message msg = this.dialog.handler.obtainMessage();
			this.dialog.handler.sendMessage(msg);
	      }
	      dialog.dismiss();
	}
}
