/*
 * Copies the long-pressed message's plain text to the clipboard when the first menu row is picked;
 * other rows do nothing here.
 */
package com.nd.android.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;

class CopyMessageListener implements DialogInterface.OnClickListener{
	
	final PopMessageItemLongClickListener owner;
	private final MessageItem message;
	
	CopyMessageListener(PopMessageItemLongClickListener owner,MessageItem message) {
		this.owner = owner;
		this.message = message;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0:
				// 复制
				ClipboardManager clipboard = (ClipboardManager)owner.owner.getSystemService(Context.CLIPBOARD_SERVICE);
				if(message.getMessage() != null){
					clipboard.setText(MessageParser.getInstance().getPlainText(message.getMessage()));
				}
				break;
			default:
				break;
		}
	}
	

}
