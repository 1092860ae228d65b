/*
 * Runs the header bar and message loading of the chat screen for chatTarget, whose type picks the
 * cache lookup: type 0 by fid, 1 and 4 by resolved id, 2 by department id, 3 by class id and class
 * type. loadMessages takes pending cached messages, loads one page of history into chatAdapter and
 * advances pager. onNewMessage and processPendingMessages pass cached messages through
 * addTimeoutRecord, which saves and removes those that belong to the current target. chatTarget is
 * published in ChatGlobals.chatSettings from onStart until onPause, and onResume closes the screen
 * when the contact manager rejects the target.
 */
package com.nd.android.chat.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.model.ResultPage;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.util.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的逻辑处理类 主要处理上头的Layout
 * 
 */
public abstract class ChatHeaderActivity extends ChatBaseActivity {
	protected TextView didiButton;
	protected Button backButton;
	protected ImageView rightButton;
	protected TextView titleView;
	protected final String tag = ChatHeaderActivity.class.getSimpleName();

	@SuppressLint("WrongViewCast")
	@Override
	protected void onInitViews() {
		super.onInitViews();
		titleView = (TextView) findViewById(R.id.header_text_title);
		backButton = (Button) findViewById(R.id.header_btn_left);
		rightButton = (ImageView) findViewById(R.id.header_btn_right);
		// The right header button shows the detail icon, though updateTitle hides it whenever a
		// target is set.
		rightButton.setImageResource(R.drawable.detail);
		didiButton = (TextView) findViewById(R.id.header_didi_right);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// Selecting at the item count keeps the list scrolled to its newest row.
		listView.setSelection(chatAdapter.getCount());
	}

	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		// Each header control gets its own listener object bound to this activity.
		backButton.setOnClickListener(new HeaderBackClickListener(this));
		rightButton.setOnClickListener(new HeaderClickListener2(this));
		didiButton.setOnClickListener(new ChatHeaderInfoClickListener(this));
	}

	public void refreshState() {
		// Without a target the screen cannot show anything, so it closes here.
		if (chatTarget == null) {
			finish();
			return;
		} else {
			audioLayout.setVisibility(View.VISIBLE);
		}
		updateTitle();
		// If the voice talk button is showing, the screen switches back to text entry with the
		// send button visible.
		if (inputEdit.getVisibility() == View.GONE) {
			inputEdit.setVisibility(View.VISIBLE);
			talkButton.setVisibility(View.GONE);
			audioImage.setBackgroundResource(R.drawable.bt_text_btn);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	protected void updateTitle() {
		if (chatTarget != null) {
			// Hidden for every target; loadMessages may hide it again and show didiButton instead.
			rightButton.setVisibility(View.INVISIBLE);
			if (chatTarget.getType() == 0) {
				if (chatTarget.getFid() == 740429579L) {
					titleView.setText("意见反馈");
					// 意见反馈不需要能按的
					findViewById(R.id.chat_layout_audio).setVisibility(View.GONE);
					findViewById(R.id.chat_layout_type_selected).setVisibility(View.GONE);
					findViewById(R.id.chat_sugguetnotice_tv).setVisibility(View.VISIBLE);
					chatAdapter.setCompact(true);
				} else {
					String displayNameTemp = "";
					if (extras != null) {
						// getString returns null when the key is absent; TextUtils.isEmpty treats
						// null like an empty name, so the contact display name is used instead.
						displayNameTemp = extras.getString("nickname");
					}
					if (!TextUtils.isEmpty(displayNameTemp)) {
						titleView.setText(displayNameTemp);
					} else {
						titleView.setText(ContactManager.getInstance()
								.getDisplayName(chatTarget.getFid()));
					}
				}
			} else if (chatTarget.getType() == 1
					|| chatTarget.getType() == 4) {
				titleView.setText(ContactManager.getInstance().getNickName(
						chatTarget));
			} else if (chatTarget.getType() == 2) {
				titleView.setText(ContactManager.getInstance().getNickName(
						chatTarget));
			} else if (chatTarget.getType() == 3) {
				titleView.setText(ContactManager.getInstance().getNickName(
						chatTarget));
			}
		}
	}

	protected void loadMessages() {
		if (chatTarget != null) {
			List<ImsMessage> pendingMessages = null;
			// The taken pending messages are used here only to size the page. The cache entries
			// for this target are cleared further down.
			if (chatTarget.getType() == 0) {
				chatAdapter.setMode(0);
				pendingMessages = MessageCache.getInstance()
						.takeMessagesByUser(chatTarget.getFid(), true);
			} else if (chatTarget.getType() == 1) {
				pendingMessages = MessageCache.getInstance()
						.takeSessionMessages(chatTarget.resolveId(), true);
				chatAdapter.setMode(1);
			} else if (chatTarget.getType() == 4) {
				pendingMessages = MessageCache.getInstance()
						.takeChatMessages(chatTarget.resolveId(), true);
				chatAdapter.setMode(1);
			} else if (chatTarget.getType() == 2) {
				pendingMessages = MessageCache.getInstance()
						.takeMessagesByUser(chatTarget.getDeptId(), true);
				chatAdapter.setMode(1);
			} else if (chatTarget.getType() == 3) {
				pendingMessages = MessageCache.getInstance()
						.takeMessagesByPair(chatTarget.getClassId(),
								chatTarget.getClassType(), true);
				chatAdapter.setMode(1);
			}
			int pendingCount = 0;
			if (pendingMessages != null) {
				pendingCount = pendingMessages.size();
			}
			// load at least 10 messages, more when more are pending
			int pageSize = 10;
			// Example: 3 pending gives a page of 10, and 25 pending gives a page of 25.
			if (10 <= pendingCount) {
				pageSize = pendingCount;
			}
			if (chatTarget.getType() == 0) {
				chatHistory = MessageConverter.loadConversation(pager,
						pageSize, chatTarget.getFid());
				if (chatHistory != null) {
					// pager is an offset into the history. Loading 10 rows from offset 0 moves it
					// to 10, so the next load continues after those rows.
					pager += chatHistory.size();
				}
				// defaultSource receives the total stored count for this user and peer.
				defaultSource = ChatManager.getInstance().getMessageStore()
						.countByPeer(ChatGlobals.userId,
								chatTarget.getFid());
				// Cached messages for this peer are dropped after loading, because the store
				// already holds them.
				MessageCache.getInstance().removeChatMessages(
						chatTarget.getFid());
			} else {
				chatHistory = MessageConverter.loadGroupConversation(pager,
						pageSize, chatTarget.resolveId());
				if (chatHistory != null) {
					pager += chatHistory.size();
				}
				defaultSource = ChatManager.getInstance().getGroupDataHelper()
						.countByUidAndGid(ChatGlobals.userId,
								chatTarget.resolveId());
				MessageCache.getInstance()
						.removeByGroup(chatTarget.resolveId());
			}

			if (getIntent().hasExtra("infor_act")) {
				ResultPage pagerbean = (ResultPage) getIntent()
						.getSerializableExtra("infor_act");
				rightButton.setVisibility(View.GONE);
				didiButton.setVisibility(View.VISIBLE);
				// An empty list is created when nothing loaded, so that the header placeholder can
				// always be inserted.
				if (chatHistory == null) {
					chatHistory = new ArrayList<MessageItem>();
				}
				// The empty item at index 0 is the slot in which the adapter shows the header
				// info.
				chatHistory.add(0, new MessageItem());
				chatAdapter.setHeaderInfo(pagerbean);
				chatAdapter.setPagerContainer(picLayout);
			}

			chatAdapter.setMessages(chatHistory);
			chatAdapter.notifyDataSetChanged();
			NotificationHelper.getInstance()
					.dismissNotification();
			// Scrolls to the end after the new list is set, so the newest message is visible.
			listView.setSelection(chatAdapter.getCount());
		}
	}

	/**
	 * Does nothing when chatTarget is null. It runs on every
	 * window focus change, gained or lost.
	 */
	protected void processPendingMessages() {
		if (chatTarget == null) {
			return;
		}

		// Uses the same per-type lookup as loadMessages, but each message then goes through
		// addTimeoutRecord instead of being counted.
		List<ImsMessage> pendingMessages = null;
		if (chatTarget.getType() == 0) {
			chatAdapter.setMode(0);
			pendingMessages = MessageCache.getInstance().takeMessagesByUser(
					chatTarget.getFid(), true);
		} else if (chatTarget.getType() == 1) {
			pendingMessages = MessageCache.getInstance().takeSessionMessages(
					chatTarget.resolveId(), true);
			chatAdapter.setMode(1);
		} else if (chatTarget.getType() == 4) {
			pendingMessages = MessageCache.getInstance().takeChatMessages(
					chatTarget.resolveId(), true);
			chatAdapter.setMode(1);
		} else if (chatTarget.getType() == 2) {
			pendingMessages = MessageCache.getInstance().takeMessagesByUser(
					chatTarget.getDeptId(), true);
			chatAdapter.setMode(1);
		} else if (chatTarget.getType() == 3) {
			pendingMessages = MessageCache.getInstance().takeMessagesByPair(
					chatTarget.getClassId(), chatTarget.getClassType(), true);
			chatAdapter.setMode(1);
		}
		if (pendingMessages != null) {
			for (ImsMessage msg : pendingMessages) {
				addTimeoutRecord(msg);
			}
		}
	}

	public void addTimeoutRecord(ImsMessage status) {
		// A null status, such as an empty poll, still refreshes the list.
		if (status == null) {
			chatAdapter.notifyDataSetChanged();
			return;
		}
		if (status.getChatType() == 0) {

			// Precondition: with a non-null status, chatTarget must be set, because its ids are
			// read without a check.
			if (status.getOwnerId() == chatTarget.getFid()
					&& status.isDisplayable()) {
				saveMessage(status);
				MessageCache.getInstance().remove(status);
				NotificationHelper.getInstance()
						.dismissNotification();
			}
		} else if (status.getChatType() == 1) {

			// Both of the first two kinds need the parsed id to equal the target's resolved id and
			// the flags to be 0 or 20480; messages of any other chat type are ignored.
			if (status.getMessageKind() == TransferSpec.getChunkSize()) {
				if (status.getParsedId() == chatTarget.resolveId()
						&& (status.getFlags() == 0 || status
								.getFlags() == 20480)) {
					saveMessage(status);
					MessageCache.getInstance().remove(status);
					NotificationHelper.getInstance()
							.dismissNotification();
				}
			} else if (status.getMessageKind() == TransferSpec.getVersion()) {
				if (status.getParsedId() == chatTarget.resolveId()
						&& (status.getFlags() == 0 || status
								.getFlags() == 20480)) {
					saveMessage(status);
					MessageCache.getInstance().remove(status);
					NotificationHelper.getInstance()
							.dismissNotification();
				}
			} else {
				if (status.getMessageKind() == TransferSpec.getRetryLimit()) {
					// This kind is matched on three fields against the target: delivery count to
					// deptId, message count to classId and message type to classType.
					if ((status.getFlags() == 0 || status
							.getFlags() == 20480)
							&& status.getDeliveryCount() == chatTarget
									.getDeptId()
							&& status.getMessageCount() == chatTarget
									.getClassId()
							&& status.getMessageType() == chatTarget
									.getClassType()) {
						// Each match is saved, taken out of the cache and has its notification
						// dismissed, so it is not handled twice.
						saveMessage(status);
						MessageCache.getInstance().remove(status);
						NotificationHelper.getInstance()
								.dismissNotification();
					}
				}
			}
		}
	}

	@Override
	public void onNewMessage() {
		super.onNewMessage();
		// Takes only one message from the cache per notification.
		ImsMessage status = MessageCache.getInstance().poll();
		addTimeoutRecord(status);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Messages load before refreshState, which may close the screen when the new intent leaves
		// no target.
		loadMessages();
		refreshState();
	}

	@Override
	public void onPause() {
		super.onPause();
		// ChatGlobals.chatSettings holds the target only from onStart to the next onPause.
		ChatGlobals.chatSettings = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes when the contact manager no longer accepts this target.
		if (!ContactManager.getInstance().isValidTarget(chatTarget)) {
			finish();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ChatGlobals.chatSettings = chatTarget;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both focus gain and loss, then redraws whenever the adapter exists.
		processPendingMessages();
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
	}

}
