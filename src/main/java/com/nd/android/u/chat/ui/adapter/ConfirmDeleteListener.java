/*
 * Carries out a confirmed delete: the message's conversation is removed from ConversationManager,
 * the message is dropped from the adapter's list, the dialog closes, any open slide row is closed
 * and forgotten, and the list is redrawn.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.DialogInterface;

import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.model.MessageInfo;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeletableMessageAdapter owner;
	private final MessageInfo message;
	
	ConfirmDeleteListener(DeletableMessageAdapter owner, MessageInfo message)
	{
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		ConversationManager.getInstance().removeConversation(message);
		owner.messages.remove(message);
		dlg.dismiss();

		if (owner.openSlideView != null)
		{
			owner.openSlideView.close();
		}
		owner.openSlideView = null;
		owner.notifyDataSetChanged();
	}
}
