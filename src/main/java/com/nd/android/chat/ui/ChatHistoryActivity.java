/*
 * Shows a paged chat history for one peer, group, department or class, chosen in setupChat from
 * the first id key found in the intent extras. queryPage starts ChatHistoryQueryTask with the page
 * number under "pageNo". loadPageMessages, for a peer, and loadGroupPage, for group kinds, read
 * one page of 15 from their stores, count the pages and wrap each record in a MessageItem placed
 * on the left or right by sender. currentPage and pageCount drive the "current/total" label, and
 * the navigation, export, delete and reload listeners all work on this activity's shared fields.
 */
package com.nd.android.chat.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.audio.AudioPlayer;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.ui.adapter.ChatMessageAdapter;
import com.nd.android.u.chat.ui.dialog.ClearChatDialog;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatHistoryActivity extends BaseActivity {
/**
 * Only one query runs at a time; queryPage ignores new requests while this task is running.
 */
private ApiTask queryTask;
/**
 * Pages are numbered from 1; the load methods pass page - 1 to the stores.
 */
int currentPage = 1;
private final int pageSize = 15;
/**
 * Never left below 1 after a load, even when the store holds no pages.
 */
int pageCount = 1;
protected LinearLayout rightLayout;
protected TextView titleView;
protected Button leftButton;
protected ImageView rightButton;
protected ProgressDialog progressDialog;
private ListView historyList;
protected long fid;
private long groupId;
private int deptId;
private int classId;
private int classType;

/**
 * Stays null when the extras have none of fid, gid, deptid or classid.
 */
MessageInfo chatQuery;
ArrayList messages;
private Button lastButton, firstButton, preButton, nextButton, exportButton;
private LinearLayout exportLayout, firstLayout, lastLayout, preLayout,
		nextLayout;
private TextView pageText;

ChatMessageAdapter historyAdapter;
/**
 * 0 for a single peer, 1 for the group, department and class kinds.
 */
int chatMode = 0;
Handler handler = new ChatHistoryDeleteHandler(this);
private View.OnClickListener backListener = new ChatHistoryHeaderClickListener(this);

View.OnClickListener clickListener = new ChatHistoryDialogClickListener(this);

Handler uiHandler = new ChatHistoryReloadHandler(this);

protected void showExportDialog() {
	// An empty or missing list opens no dialog; otherwise the dialog gets uiHandler to report back
	// to this screen.
	if (historyAdapter.getMessages() == null
			|| historyAdapter.getMessages().size() == 0) {
		return;
	}
	new ClearChatDialog(ChatHistoryActivity.this, chatQuery, uiHandler)
			.create().show();
}

View.OnClickListener exportClickListener = new ChatHistoryExportClickListener(this);

@SuppressLint("WrongViewCast")
@Override
protected void onInitViews() {
	// setupChat calls this after setContentView, so findViewById searches the history layout.
	super.onInitViews();
	historyList = (ListView) findViewById(R.id.chat_history_list);
	preButton = (Button) findViewById(R.id.chat_history_bt_pre);
	lastButton = (Button) findViewById(R.id.chat_history_bt_last);
	firstButton = (Button) findViewById(R.id.chat_history_bt_first);
	nextButton = (Button) findViewById(R.id.chat_history_bt_next);
	pageText = (TextView) findViewById(R.id.chat_history_tx_page);

	exportButton = (Button) findViewById(R.id.chat_history_bt_exportrecord);
	exportLayout = (LinearLayout) findViewById(R.id.chat_history_layout_exportrecord);
	preLayout = (LinearLayout) findViewById(R.id.chat_history_layout_pre);
	lastLayout = (LinearLayout) findViewById(R.id.chat_history_layout_last);
	firstLayout = (LinearLayout) findViewById(R.id.chat_history_layout_first);
	nextLayout = (LinearLayout) findViewById(R.id.chat_history_layout_next);
	exportLayout.setOnClickListener(exportClickListener);
	exportButton.setOnClickListener(exportClickListener);

	// A transparent cache hint keeps the list from painting a solid color while it scrolls.
	historyList.setCacheColorHint(0);
	historyList.setDivider(null);

	exportButton = (Button) findViewById(R.id.chat_history_bt_exportrecord);
	leftButton = (Button) findViewById(R.id.header_btn_left);
	rightButton = (ImageView) findViewById(R.id.header_btn_right);
	titleView = (TextView) findViewById(R.id.header_text_title);
	rightLayout = (LinearLayout) findViewById(R.id.header_layout_right);
}

@Override
protected void onInitListeners() {
	super.onInitListeners();
	// One listener serves all four navigation buttons and their surrounding layouts, so a tap on
	// either the button or its layout does the same thing.
	ChatHistoryPagerClickListener navClickListener = new ChatHistoryPagerClickListener(this);
	lastButton.setOnClickListener(navClickListener);
	firstButton.setOnClickListener(navClickListener);
	preButton.setOnClickListener(navClickListener);
	nextButton.setOnClickListener(navClickListener);
	lastLayout.setOnClickListener(navClickListener);
	firstLayout.setOnClickListener(navClickListener);
	preLayout.setOnClickListener(navClickListener);
	nextLayout.setOnClickListener(navClickListener);
	leftButton.setOnClickListener(backListener);
	rightButton.setOnClickListener(backListener);
	historyList.setOnItemLongClickListener(new ChatHistoryItemLongClickListener(this));
}

protected void finishActivity() {
	finish();
}

@Override
protected boolean setupChat(Bundle savedInstanceState) {
	// The keys are checked in the order fid, gid, deptid, classid, and the first one present wins.
	// For a class, classType is optional and stays 0 when absent.
	if (super.setupChat(savedInstanceState)) {
		setContentView(R.layout.chat_history);
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("fid")) {
			fid = extras.getLong("fid");
			chatQuery = new MessageInfo();
			chatQuery.setFid(fid);
			chatQuery.setType(0);
			chatMode = 0;
		} else if (extras.containsKey("gid")) {
			groupId = extras.getLong("gid");
			chatMode = 1;
			chatQuery = new MessageInfo();
			chatQuery.setGid(groupId);
			chatQuery.setType(1);
		} else if (extras.containsKey("deptid")) {
			deptId = extras.getInt("deptid");
			chatMode = 1;
			chatQuery = new MessageInfo();
			chatQuery.setDeptId(deptId);
			chatQuery.setType(2);
		} else if (extras.containsKey("classid")) {
			chatQuery = new MessageInfo();
			classId = extras.getInt("classid");
			chatQuery.setClassId(classId);
			if (extras.containsKey("classType")) {
				classType = extras.getInt("classType");
				chatQuery.setClassType(classType);
			}
			chatMode = 1;
			chatQuery.setType(3);
		}
		onInitViews();
		onInitListeners();
		return true;
	}
	return false;
}

@Override
public void onRequestDone(Bundle result) {
	super.onRequestDone(result);
	// Closes the screen when the finished request concerns the group currently shown.
	if (result.containsKey("gid")) {
		long gid = result.getLong("gid");
		if (gid == groupId) {
			finish();
		}
	}
}

protected void showHistoryList() {
	super.onInitData();
	// The adapter is created only once, so later onStart calls neither reload nor replace it. The
	// query is started before the adapter exists.
	if (historyAdapter == null) {
		queryPage(currentPage);
		historyAdapter = new ChatMessageAdapter(ChatHistoryActivity.this,
				1, 2);
		historyList.setAdapter(historyAdapter);
	}
	rightButton.setVisibility(View.VISIBLE);
	setTitleText("聊天记录");
}

protected void showProgress(String titel, String msg) {
	// An indeterminate dialog that cannot be cancelled; it is kept in a field so that onDestroy
	// can dismiss it.
	progressDialog = ProgressDialog.show(ChatHistoryActivity.this, titel, msg,
			true);
}

protected boolean loadPageMessages(int page) {
	List temp = ChatManager.getInstance().getMessageStore()
			.listPage(page - 1, pageSize, fid, ChatGlobals.userId, 0);
	pageCount = ChatManager.getInstance().getMessageStore()
			.countPages(pageSize, fid, ChatGlobals.userId, 0);
	if (pageCount == 0) {
		pageCount = 1;
	}
	if (temp == null) {
		temp = new ArrayList();
	}
	List list = MessageConverter.toRecords(temp);
	messages = new ArrayList<MessageItem>();
	for (ImsMessage i : (List<ImsMessage>) list) {
		// Each record is saved before it is wrapped. Position 1 marks the user's own messages and
		// 0 everyone else's.
		i.save();
		MessageItem item = new MessageItem();
		item.setMessage(i);
		if (i.getSenderId() == ChatGlobals.userId) {
			item.setPosition(1);
		} else {
			item.setPosition(0);
		}
		item.setSender(i.getExtra2());
		// Records whose extra flag equals 32768 are kept in the list but marked not visible.
		if (i.getExtraFlag() == 32768) {
			item.setVisible(false);
		} else {
			item.setVisible(true);
		}
		messages.add(item);
		// currentPage changes only when the page has at least one record. The method returns true
		// in every case.
		currentPage = page;
	}

	return true;
};

protected void setTitleText(String text) {
	titleView.setText(text);
}

protected boolean loadGroupPage(int page) {

	List temp = ChatManager
			.getInstance()
			.getGroupDataHelper()
			.listPage(page - 1, pageSize,
					chatQuery.resolveId() + "", ChatGlobals.userId);
	pageCount = ChatManager
			.getInstance()
			.getGroupDataHelper()
			.countPages(pageSize, chatQuery.resolveId() + "",
					ChatGlobals.userId);
	if (pageCount == 0) {
		pageCount = 1;
	}
	if (temp == null) {
		temp = new ArrayList<>();
	}
	List list = MessageConverter.fromBeans(temp);
	messages = new ArrayList<MessageItem>();
	for (ImsMessage i : (List<ImsMessage>) list) {
		i.save();
		i.setChatType(1);
		MessageItem item = new MessageItem();
		Calendar calendar = Calendar.getInstance();
		long timeMillis = i.getTimeSeconds() * 1000L;
		calendar.setTimeInMillis(timeMillis);
		item.setMessage(i);
		if (i.getSenderId() == ChatGlobals.userId) {
			item.setPosition(1);
		} else {
			item.setPosition(0);
		}
		item.setSender(i.getExtra2());
		if (i.getExtraFlag() == 32768) {
			item.setVisible(false);
		} else {
			item.setVisible(true);
		}
		messages.add(item);
		currentPage = page;
	}

	return true;
};

@Override
protected void onDestroy() {
	// The dialog is dismissed and a running query cancelled before the activity is torn down.
	if (progressDialog != null) {
		progressDialog.dismiss();
	}
	if (queryTask != null) {
		if (queryTask.getStatus() == AsyncTask.Status.RUNNING) {
			queryTask.cancel(true);
		}
	}
	super.onDestroy();
}

@Override
protected void onPause() {
	super.onPause();
	AudioPlayer.getInstance().stop();
}

@Override
protected void onStart() {
	super.onStart();
	// Runs on every start, but the adapter check in showHistoryList stops repeat loads. The query
	// is then reported to the message cache.
	showHistoryList();
	MessageCache.getInstance().onEvent(chatQuery);
}

protected TaskListener queryCallback = new ChatHistoryLoadListener(this);

void queryPage(int page) {
	// Example: a second tap on next while a query is still running is dropped, not queued.
	if (queryTask == null
			|| (queryTask.getStatus() != AsyncTask.Status.RUNNING)) {
		queryTask = new ChatHistoryQueryTask(this);
		queryTask.setListener(queryCallback);
		TaskParams params = new TaskParams();
		params.putInt("pageNo", page);
		queryTask.execute(params);
	}
}
protected void updatePageText() {
	// Example: page 2 of 5 shows "2/5".
	String text = currentPage + "/" + pageCount;
	pageText.setText(text);
}
}
