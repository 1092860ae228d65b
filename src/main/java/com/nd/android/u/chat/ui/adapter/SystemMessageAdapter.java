/*
 * Shows system messages, each bound to a SystemMessageView. Messages added through add or addAll
 * get status 0 before being appended, while setMessages takes a list as is.
 */
package com.nd.android.u.chat.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.chat.ui.widge.SystemMessageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter implements ChatListAdapter
{
	private Activity activity;
	private List messages;

	public SystemMessageAdapter(Activity activity)
	{
		this.activity = activity;

		// messages is always null at this point, so construction always starts with an empty list.
		if (messages == null)
		{
			messages = new ArrayList();
		}
	}

	public void clear()
	{
		if (this.messages != null)
		{
			this.messages.clear();
		}
	}

	public void add(ImsMessage message)
	{
		if (this.messages == null)
		{
			this.messages = new ArrayList();
		}
		message.setStatus(0);
		this.messages.add(message);
	}

	public void setMessages(List messages)
	{
		this.messages = messages;
	}

	/**
	 * Every element must be an ImsMessage, as each is cast and passed to add, which also sets its
	 * status.
	 */
	public void addAll(List messages)
	{
		Iterator iter = messages.iterator();
		ImsMessage msg;

		while (iter.hasNext())
		{
			msg = (ImsMessage) iter.next();
			add(msg);
		}
	}

	@Override
	public int getCount()
	{
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Positions past the end return the last message, e.g. position 7 in a five-message list
		// returns index 4.
		return messages == null ? null : position >= messages.size() ? messages.get(messages.size() - 1) : messages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImsMessage message = (ImsMessage) messages.get(position);
		View view;

		// Any recycled view is assumed to be a SystemMessageView and is rebound with the new
		// message.
		if (convertView == null)
		{
			view = new SystemMessageView(activity);
		}
		else
		{
			view = convertView;
		}

		SystemMessageView smView = (SystemMessageView) view;
		smView.bindMessage(message);

		return view;
	}
}
