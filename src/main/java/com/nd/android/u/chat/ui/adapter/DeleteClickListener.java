/*
 * Click handler on a row's revealed area; it holds the message bound to that row and asks the
 * adapter to confirm deleting it.
 */
package com.nd.android.u.chat.ui.adapter;

import android.view.View;

import com.nd.android.u.chat.model.MessageInfo;

class DeleteClickListener implements View.OnClickListener
{
	final DeletableMessageAdapter owner;
	private final MessageInfo message;
	
	DeleteClickListener(DeletableMessageAdapter owner, MessageInfo message)
	{
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.confirmDelete(message);
	}
}
