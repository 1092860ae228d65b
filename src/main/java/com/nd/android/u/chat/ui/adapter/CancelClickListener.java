/*
 * Handles the cancel button of the delete confirmation dialog built by DeletableMessageAdapter: it
 * only dismisses the dialog and leaves the message list untouched.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final DeletableMessageAdapter owner;
	
	CancelClickListener(DeletableMessageAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		dlg.dismiss();
	}
}
