/*
 * Callback that receives the MessageStatus of a tapped smiley from SmileyClickListener.
 */
package com.nd.android.u.chat.ui.adapter;

import com.nd.android.u.chat.message.MessageStatus;

public interface SmileySelectListener
{
	public void onSelect(MessageStatus item);
}
