/*
 * Lists friend-verification messages stored by the message DAO. onCreate first updates stored
 * messages with markMessagesRead, then queries all messages into the adapter. The static
 * needRefresh flag is cleared in onCreate; when it is set again, the next onResume clears it,
 * requeries, posts message 5 to the handler and shows a toast if nothing is found. Accepting or
 * rejecting goes through handleVerification, which shows a progress dialog and runs a
 * FriendActionThread. A new message posts message 3 and purges the message cache.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.chat.ui.BaseActivity;
import com.nd.android.chat.ui.widge.ListViewCompat;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class MyVerificationActivity extends BaseActivity {
	public static  boolean needRefresh =false;
	private ListViewCompat listView;
	RelativeLayout emptyLayout;

	VerificationAdapter adapter ;
	ArrayList pendingList =null;
	List messages=null;
	ProgressDialog progressDialog;
	private View.OnClickListener clickListener = new VerificationClickListener(this);
	
	private View.OnClickListener rightClickListener =new VerificationShowListener(this);
	

	Handler handler = new VerificationHandler(this);
	
	
	
	/**
	 * 将未读的数据保存到数据库
	 */
	private void markMessagesRead() {
		// This local list shadows the messages field, and nothing happens if it or friendIds is
		// null. A fid is compared through its string form, so fid 12345 matches the entry "12345".
		// Type 11000 from a friend is saved with session type 1, and type 65 from a friend with
		// zero unread is saved with one unread. Other messages are left unchanged.
		List messages = DaoFactory.getInstance().getMessageDao()
				.queryAll();
		if (FriendManager.friendIds != null && messages != null) {
			// The unchecked cast means every stored element must be a ChatSession, or iteration
			// throws ClassCastException.
			for (ChatSession message : (List<ChatSession>) messages) {
				if (message.getType() == 11000
						&& FriendManager.friendIds.contains(String
								.valueOf(message.getFid()))) {
					message.setSessionType(1);
					DaoFactory.getInstance().getMessageDao()
							.update(message.getType(), message);
				} else if (message.getType() == 65) {
					if( message.getUnreadCount() == 0){
						if (FriendManager.friendIds.contains(String
								.valueOf(message.getFid()))) {
							message.setUnreadCount(1);
							DaoFactory.getInstance().getMessageDao()
									.update(message.getType(), message);
						}
					}
					
				}

			}
		}
	}
	
	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Stored in the field so onResume can check afterwards whether the list is empty.
		messages = DaoFactory.getInstance().getMessageDao()
		.queryAll();
		adapter.setData(messages);
		
		
		// Posts message 5 carrying Code 200 in its bundle; what the handler does with it is
		// defined in VerificationHandler.
		Message message = new Message();
		message.what = 5;
		Bundle bundle = new Bundle();
		bundle.putInt("Code", 200);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	
	/**
	 *处理验证
	 */
	void handleVerification(ChatSession pendingFriend, int process) {
		showProgress("", "正在处理...");
		Thread thread = new FriendActionThread(this, pendingFriend,process);
		thread.start();
	}
	

	private void showProgress(String title, String message) {
		progressDialog = ProgressDialog.show(MyVerificationActivity.this, title,
				message, true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}	
	
	
	
	/**
	 * 新消息数据处理
	 */
	@Override
	public void onNewMessage() {
		super.onNewMessage();
		
	
		// The handler is notified before the cache is purged and collected.
		handler.sendEmptyMessage(3);
	
		 MessageCache.getInstance().purgeAndCollect();
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_verification);

		TitleBar titleBar = (TitleBar) findViewById(R.id.header_bar);
		String chatTypeString = getResources().getString(2131100296);
		titleBar.showGoTextButton(this, chatTypeString, getResources().getString(2131100302), rightClickListener);

		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		((Button) findViewById(R.id.retryButton)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.closeButton)).setOnClickListener(clickListener);
		listView = (ListViewCompat) findViewById(2131166573);
		
		// 将未读的好友验证标记为验证
		
		markMessagesRead();
		
		
		messages = DaoFactory.getInstance().getMessageDao()
				.queryAll();
		
		adapter = new VerificationAdapter(this,this, messages);
		
		listView.setAdapter(adapter);
		listView.setDivider(this.getResources().getDrawable(R.drawable.divider));

		listView.setOnItemClickListener(new VerificationItemClickListener(this));
		// Cleared here so the first onResume after creation does not requery data that was just
		// loaded.
		needRefresh = false;

	}

	@Override
	public void onResume() {

		super.onResume();
		if(needRefresh){
		// The flag is reset before refreshing, so one request leads to one refresh.
		needRefresh = false;
		refreshList();
		 if(messages==null|| messages.size() ==0){
			 ToastUtil.show(this, "暂无验证消息");
 		 }
		}
	}
	
	
}
