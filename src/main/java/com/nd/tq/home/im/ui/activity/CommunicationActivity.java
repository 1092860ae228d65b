/*
 * Shows the conversation list and keeps it in step with chat events. onCreate finds the list and
 * the three icon buttons, and onResume then calls onInitData, so onCreate must run first because
 * listView is assigned there. onInitData builds the adapter on its first call and reloads it on
 * later calls. Sync, new-message, typing, alert and refresh events each go through loadContacts,
 * which rebuilds contacts from ConversationManager, reloads the adapter and posts message 1 to
 * refreshHandler.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.chat.ui.BaseActivity;
import com.nd.android.u.chat.ui.adapter.DeletableMessageAdapter;
import com.nd.android.chat.ui.widge.ListViewCompat;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;

import java.util.ArrayList;
import java.util.List;

public class CommunicationActivity extends BaseActivity {
	
	private String logTag="Message";
	protected DeletableMessageAdapter adapter = null;

	private ListViewCompat listView;
	private List contacts;
	TextView emptyView;


	@Override
	protected void onInitData() {
		super.onInitData();
		if (adapter == null) {
			adapter = new DeletableMessageAdapter(this,messageHandler);
			listView.setAdapter(adapter);
		} else {
			adapter.reload();
		}
		checkEmptyState();
	}

	@Override
	public void refreshMessages() {
		super.refreshMessages();
		loadContacts();
	}

	@SuppressLint("HandlerLeak")
	private Handler refreshHandler = new CommunicationUnreadHandler(this);

	Handler messageHandler = new CommunicationRefreshHandler(this);

	public void loadContacts() {
		// The same list object is cleared and refilled rather than replaced, so anything holding a
		// reference to contacts sees the new entries.
		if (contacts == null) {
			contacts = new ArrayList();
		} else {
			contacts.clear();
		}
		contacts.addAll(ConversationManager.getInstance().reloadConversations());
		
		// 过滤掉指定id的会话
		List filterList = new ArrayList();
		// Matches are gathered in filterList and removed after the loop, because removing from
		// contacts inside this for-each would throw ConcurrentModificationException.
		for(Object c : contacts){
			MessageInfo mcantact = (MessageInfo)c;
			System.out.println(mcantact.toString());
			
			Log.d(logTag, "mcantact.toString()");
			// Conversations with this one fixed fid are dropped from the list, however many there
			// are.
			if(mcantact.getFid() == 740429579){
				filterList.add(mcantact);
			}
		}
		contacts.removeAll(filterList);

		// An event can arrive before the first onResume has created the adapter, so the reload is
		// skipped while it is null.
		if (adapter != null) {
			adapter.reload();
		}
		refreshHandler.sendEmptyMessage(1);
	}

	public void checkEmptyState() {
		// A null or an empty result both count as no conversations. This method expects adapter to
		// be set, which onInitData does just before calling it.
		if (ConversationManager.getInstance().reloadConversations() == null
				|| ConversationManager.getInstance().reloadConversations().size() == 0) {
			// 清空会话信息
			adapter.clearMessages();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSyncStarted() {
		// The contact manager is refreshed before the list is rebuilt, and the base class is
		// notified last.
		ContactManager.getInstance().refresh();
		loadContacts();
		super.onSyncStarted();
	}

	@Override
	public void onNewMessage() {
		super.onNewMessage();
		loadContacts();
	}

	@Override
	public void onTypingChanged() {
		if (adapter != null) {
			adapter.reload();
		}
		loadContacts();
	}
	
	private View.OnClickListener clickListener =new  CommunicationClickListener(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);

		TitleBar titleBar = (TitleBar) findViewById(R.id.header_bar);
		String chatTypeString = getResources().getString(R.string.communication);
		titleBar.showTitle(this, chatTypeString);

		listView = (ListViewCompat) findViewById(R.id.messageList);
		listView.setDivider(null);
		emptyView=(TextView) findViewById(R.id.noContact);
		((ImageView)findViewById(R.id.message)).setOnClickListener(clickListener);
		((ImageView)findViewById(R.id.phone)).setOnClickListener(clickListener);
		((ImageView)findViewById(R.id.friend)).setOnClickListener(clickListener);
		
		
		listView.setOnItemClickListener(new CommunicationItemClickListener(this));
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		onInitData();
	}

	@Override
	public void onAlertShown() {
		super.onAlertShown();
		Log.d(logTag,"信息来了....");
		loadContacts();
	}
}
