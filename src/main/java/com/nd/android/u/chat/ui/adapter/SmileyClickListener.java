/*
 * Handles a tap on a smiley cell: the MessageStatus comes from the tapped grid's SmileyAdapter,
 * which already adds the page offset. It goes to the handler as a message with what 1 and the
 * status as obj, then to the owner's SmileySelectListener; each target is skipped when null.
 */
package com.nd.android.u.chat.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.message.MessageStatus;

class SmileyClickListener implements AdapterView.OnItemClickListener
{

	final SmileyGridAdapter owner;
	private Handler handler;

	public SmileyClickListener(SmileyGridAdapter owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SmileyAdapter adapter = (SmileyAdapter) parent.getAdapter();
		MessageStatus ms = (MessageStatus) adapter.getItem(position);
		if (this.handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = ms;
			handler.sendMessage(msg);
		}
		if (owner.listener != null)
		{
			owner.listener.onSelect(ms);
		}
	}

}
