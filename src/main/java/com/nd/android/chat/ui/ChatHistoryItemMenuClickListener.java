/*
 * Acts on the copy/delete choice for the one history message the menu was opened for.
 */
package com.nd.android.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.ClipboardManager;

import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;

class ChatHistoryItemMenuClickListener implements DialogInterface.OnClickListener {
	
	private final MessageItem item;

	final ChatHistoryItemLongClickListener parent;
	ChatHistoryItemMenuClickListener(ChatHistoryItemLongClickListener parent, MessageItem item) {
		this.parent = parent;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: 
			// Copies the message's plain-text rendering from MessageParser into the text-only
			// clipboard; a null message copies nothing.
			ClipboardManager cbm = (ClipboardManager)parent.owner.getSystemService(Context.CLIPBOARD_SERVICE);
			if(item.getMessage() != null)
				cbm.setText(MessageParser.getInstance().getPlainText(item.getMessage()));
			break;
		case 1: 
			// Deletion happens on the activity's handler: a what-5 message carrying the item is
			// sent there, and with no handler nothing is deleted.
			if (parent.owner.handler != null) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = item;
				parent.owner.handler.sendMessage(msg);
				
			}
			dialog.dismiss();
			break;
		}
	}
}
