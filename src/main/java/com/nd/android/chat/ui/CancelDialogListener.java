/*
 * Dismisses the dialog on the chat long-press menu's neutral button, whatever button index
 * arrives.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ChatItemLongClickListener owner;

	CancelDialogListener(ChatItemLongClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
