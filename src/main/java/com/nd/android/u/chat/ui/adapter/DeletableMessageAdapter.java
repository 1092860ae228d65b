/*
 * Lists recent conversations as swipeable rows, each RecentItemView wrapped in a SlideView whose
 * revealed area asks for confirmation and then deletes the conversation. loadMessages rebuilds the
 * list from ConversationManager and filters it, and reload also drops the position index and
 * redraws. getView, SlideStateListener and ConfirmDeleteListener share openSlideView and messages,
 * so the open row and the list stay in step across swipes and deletes.
 */
package com.nd.android.u.chat.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.chat.ui.widge.RecentItemView;
import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;

import java.util.ArrayList;
import java.util.List;

public class DeletableMessageAdapter extends BaseAdapter implements ChatListAdapter
{
	/**
	 * Package-visible so ConfirmDeleteListener can remove a deleted message directly.
	 */
	List messages;
	private Context context;
	private Handler handler;
	/**
	 * Holds the latest holder for each position, indexed by position, and is reset only by reload.
	 */
	private ArrayList holders; // hold view list
	/**
	 * Set by SlideStateListener, closed and cleared after a confirmed delete.
	 */
	SlideView openSlideView = null;
	private ChatItemMarker marker = new ListMarker(this);
	private ViewActionListener slideListener = new SlideStateListener(this);

	public DeletableMessageAdapter(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
		this.holders = new ArrayList();
		loadMessages();
	}
	
	final void confirmDelete(final MessageInfo message)
	{
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setTitle("提示");
		dlg.setMessage("是否删除该消息?");
		dlg.setButton(context.getResources().getString(R.string.cancel), new CancelClickListener(this));
		dlg.setButton2(context.getResources().getString(R.string.ok), new ConfirmDeleteListener(this, message));
		dlg.show();
	}

	public List getMessages()
	{
		return messages;
	}

	public void reload()
	{
		this.holders = new ArrayList();
		loadMessages();
		notifyDataSetChanged();
	}

	public void clearMessages()
	{
		if (this.messages != null)
		{
			this.messages.clear();
		}
	}

	public List getMessageList()
	{
		return messages;
	}

	public void loadMessages()
	{
		if (messages == null)
		{
			messages = new ArrayList();
		}
		else
		{
			messages.clear();
		}
		
		messages.addAll(ConversationManager.getInstance().reloadConversations());
		
		//筛选消息
		for (int i = 0; i < messages.size(); i++)
		{
			MessageInfo mi = (MessageInfo) messages.get(i);
			
			// Type -1 entries are dropped; i steps back after each removal so the element shifted
			// into index i is checked too, e.g. two adjacent -1 entries are both removed.
			if (mi.getType() == -1)
			{
				messages.remove(i);
				i--;
			}
		}
		
		//不显示该固定发送者的消息
		List<MessageInfo> dels = new ArrayList<MessageInfo>();
		for (MessageInfo mi : (List<MessageInfo>) messages)
		{
			// Matches are gathered and removed after the loop, since removing inside the for-each
			// would throw ConcurrentModificationException.
			if (mi.getFid() == 740429579L)
				dels.add(mi);
		}
		messages.removeAll(dels);
		
	}

	@Override
	public int getCount()
	{
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the SlideView last registered for the position, not the MessageInfo, or null
		// when none is registered.
		if (messages != null && holders.size() > position && holders.get(position) != null)
		{
			return ((MessageHolder) holders.get(position)).slideView;
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MessageHolder holder = new MessageHolder(this);
		SlideView slideView = (SlideView) convertView;
		if (slideView == null)
		{
			View itemView = new RecentItemView(context, handler);
			itemView.setClickable(false);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			slideView.setOnSlideListener(slideListener); //滑动事件处理
			slideView.setButtonColor(context.getResources().getColor(R.color.delete_back));
		}

		ViewGroup slideHolder = (ViewGroup) slideView.findViewById(R.id.holder);
		RecentItemView item = (RecentItemView) slideView.getContentView();
		final MessageInfo data = (MessageInfo) messages.get(position);
		
		item.bind(data);
		holder.message = data;
		holder.slideView = slideView;
		// A row still attached at this position is kept, so a view bound outside the list does not
		// take its place.
		MessageHolder shown = holders.size() > position ? (MessageHolder) holders.get(position) : null;
		// Any other position still pointing at this recycled SlideView is cleared so one view is
		// indexed once, and the list is padded with nulls, e.g. binding position 5 with three
		// entries adds three nulls.
		if (shown == null || shown.slideView == slideView || shown.slideView.getParent() == null)
		{
			for (int i = 0; i < holders.size(); i++)
			{
				if (holders.get(i) != null && ((MessageHolder) holders.get(i)).slideView == slideView)
				{
					holders.set(i, null);
				}
			}
			while (holders.size() <= position)
			{
				holders.add(null);
			}
			holders.set(position, holder);
		}
		// Rebound on every call so a tap deletes the message now shown, not the one the recycled
		// row showed before.
		slideHolder.setOnClickListener(new DeleteClickListener(this, data));
		
		return slideView;
	}

}
