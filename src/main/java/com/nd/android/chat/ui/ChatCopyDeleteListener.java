/*
 * Handles a pick in the chat message long-press menu by turning the row index into a clipboard
 * copy, or into a handler message that deletes or resends the held message.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;
import android.os.Message;
import android.text.ClipboardManager;

import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;

class ChatCopyDeleteListener implements DialogInterface.OnClickListener {
	final ChatItemLongClickListener owner;
	private final MessageItem message;
	
	ChatCopyDeleteListener(ChatItemLongClickListener owner,MessageItem message) {
		this.owner = owner;
		this.message = message;
	}

	/**
	 * which is the row index in the item list built by ChatItemLongClickListener, so 2 arrives
	 * only when the resend row was offered.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 复制
			ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService("clipboard");
			// Copy is skipped when the item carries no message, which leaves the clipboard
			// unchanged.
			if (message.getMessage() != null) {
				clipboard.setText(MessageParser.getInstance().getPlainText(message.getMessage()));
			}
			break;
		case 1:
			// 删除消息
			if (owner.activity.adapterHandler != null) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = message;
				owner.activity.adapterHandler.sendMessage(msg);
			}
			dialog.dismiss();
			break;
		case 2:
			// 重新发送
			if (owner.activity.adapterHandler != null) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = message;
				owner.activity.adapterHandler.sendMessage(msg);
			}
			dialog.dismiss();
			break;
		default:
			break;
		}

	}

}
