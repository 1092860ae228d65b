/*
 * Lists the current user's incoming system messages in a pull-to-refresh list, newest scrolled
 * into view. Each onStart reloads the first page from the message store and records the total
 * count. loadMore then pages older messages through a background task, guarded by loadedCount and
 * totalCount. onNewMessage appends messages drained from MessageCache, and the header button asks
 * before clearing the list.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.util.NotificationHelper;
import com.nd.android.chat.ui.widge.ScrollListView;
import com.nd.android.u.chat.ui.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListActivity extends HeaderActivity {
	ScrollListView listView;
	SystemMessageAdapter adapter;
	protected final int pageSize = 10;	// 每页的大小
	int loadedCount, totalCount;		// 已经加载的消息数量，以及总共可加载的消息数量
	protected List messageList;
	protected ApiTask loadTask;
	
	private String[] statusTitles = { "松开获取系统消息记录", "下拉获取系统消息记录", "正在获取系统消息记录..." };
	int prependedCount = 0;

	@Override
	protected void onInitViews() {
		super.onInitViews();
		listView = (ScrollListView) this.findViewById(R.id.todo_message_list);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		adapter = new SystemMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setSelection(adapter.getCount());
		btnRight.setVisibility(View.GONE);
		MessageCache.getInstance().purge();
		NotificationHelper.getInstance().dismissNotification();
	}
	
	@Override
	protected void onInitData() {
		loadedCount = totalCount = 0;
		super.onInitData();
		// Only the size of the cached batch is used here: the first page is at least pageSize
		// long, and longer when more messages were cached. For example, 3 cached gives 10 and 25
		// cached gives 25.
		List records = MessageCache.getInstance().purgeAndCollect();
		int count = 0;
		if (records != null) {
			count = records.size();
		}
		if (pageSize > count) {
			count = pageSize;
		}
		// Offset is always zero here because loadedCount was just reset, so every onStart reloads
		// from the start. A null result becomes an empty list so the counts stay consistent.
		records = ChatManager.getInstance().getMessageStore().listIncomingPage(ChatGlobals.userId, loadedCount, count);
		if (records == null) {
			records = new ArrayList();
		}
		loadedCount += records.size();
		totalCount = ChatManager.getInstance().getMessageStore().countIncoming(ChatGlobals.userId);
		messageList = MessageConverter.fromRecords(records);
		adapter.setMessages(messageList);
		adapter.notifyDataSetChanged();
		MessageCache.getInstance().clearExpired();
		NotificationHelper.getInstance().dismissNotification();
		listView.setSelection(adapter.getCount());
	}
	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		listView.setonRefreshListener(new SystemMsgRefreshListener(this));
		listView.setOnItemClickListener(new SystemMsgItemClickListener(this));
	}
	
	@Override
	protected void onHeaderReady() {
		super.onHeaderReady();
		if (adapter.getCount() == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNeutralButton("确定", new ClearSystemMsgListener(this));
		builder.setNegativeButton("取消", new SystemMsgDismissListener(this));
		builder.setTitle("清空系统消息");
		builder.setMessage("确认清空系统消息吗？");
		builder.create().show();
	}
	
	/**
	 * Stops once everything counted has been loaded; for example, 10 loaded of 10 shows the
	 * no-more state instead of starting a task. A second call while a load is running is ignored.
	 */
	public void loadMore() {
		if (loadedCount >= totalCount) {
			listView.showNoMore();
			return;
		}
		
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) 
			return;
		loadTask = new LoadOlderMsgTask(this);
		loadTask.setListener(loadListener);
		TaskParams params = new TaskParams();

		loadTask.execute(params);
	}
	
	public TaskListener loadListener = new SystemMsgTaskListener(this);

	@Override
	protected boolean setupChat(Bundle savedInstanceState) {
		if(!super.setupChat(savedInstanceState))
			return false;
		
		setContentView(R.layout.todo_message_list);
		
		onInitViews();
	    onInitListeners();
	    setTitleText("系统消息");
	    btnRight.setText("清空");
		btnRight.setVisibility(View.VISIBLE);
	    NotificationHelper.getInstance().dismissNotification();
	    listView.setStatusTitles(statusTitles);
		return true;
	}
	
	@Override
	public void onNewMessage() {
		super.onNewMessage();
		List messages = MessageCache.getInstance().purgeAndCollect();
		adapter.addAll(messages);
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount());
		NotificationHelper.getInstance().dismissNotification();
	}
	
	public Handler handler = new SystemMsgHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
			loadTask.cancel(true);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStart() {
		super.onStart();
		onInitData();
	}
}
