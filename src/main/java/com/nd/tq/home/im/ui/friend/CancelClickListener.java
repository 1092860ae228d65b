/*
 * Negative button of the add-friend dialog; it only dismisses the dialog and starts no request.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final AddFriendDialog dialog;
	CancelClickListener(AddFriendDialog dialog){
		this.dialog=dialog;
	}
	public void onClick(DialogInterface dia, int arg1) {
		dia.dismiss();
	}

}
