/*
 * Opens the clear-history dialog for the current chat, handing it the activity's chat query and
 * uiHandler.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.view.View;

import com.nd.android.u.chat.ui.dialog.ClearChatDialog;

class ChatHistoryDialogClickListener implements View.OnClickListener {
	final ChatHistoryActivity owner;
	ChatHistoryDialogClickListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

    	AlertDialog dialog =new ClearChatDialog(owner, owner.chatQuery, owner.uiHandler).create();
    	// Cancelable, so the back key closes the dialog without clearing anything.
    	dialog.setCancelable(true);
		dialog.show();
	}
}
