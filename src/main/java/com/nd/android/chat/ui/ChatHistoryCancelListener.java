/*
 * Neutral-button handler for the message menu built by ChatHistoryItemLongClickListener; pressing
 * it only dismisses the dialog and touches no message.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;

class ChatHistoryCancelListener implements DialogInterface.OnClickListener {
	final ChatHistoryItemLongClickListener owner;
	ChatHistoryCancelListener(final ChatHistoryItemLongClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
