/*
 * Singleton StatusListener that the IM connection layer calls for login, status, message and file
 * events. State is shared through the GlobalVariable singleton, the ChatState pending list and the
 * pendingBundles buffer. Login flows through getLoginPacket, then checkAccess, which calls
 * syncUserInfo to set the running and IM-enabled flags, then onLoginTicket, which drops buffered
 * bundles, resends queued messages and asks for offline messages. Incoming messages are checked
 * against the message store, saved with MessageBuilder, dispatched, and acknowledged through
 * PacketSender. Offline bundles are buffered until a flushing command, then processed in reverse
 * order.
 */
package com.nd.tq.home.im.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.cache.CacheEntry;
import com.nd.android.u.chat.cache.ConversationCache;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.conversation.IgnoreLists;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.message.MessageDispatcher;
import com.nd.android.u.chat.message2.MessageBuilder;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.core.logging.Logger;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.core.api.StatusListener;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.LoginManager;
import com.nd.tq.home.im.cache.FriendStatusCache;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 用户数据及消息回调
 */
public class UserDataCallbackImpl implements StatusListener {
	/**
	 * Created lazily on the first getInstance call, so every callback works on the same
	 * pendingBundles buffer.
	 */
	private static UserDataCallbackImpl instance = null;
	/**
	 * Holds Bundles buffered from cmd 206 until a cmd 200 or 0 arrives; emptied after each flush and in onLoginTicket.
	 */
	protected ArrayList pendingBundles;

	public static UserDataCallbackImpl getInstance() {
		if (instance == null) {
			instance = new UserDataCallbackImpl();
		}
		return instance;
	}

	// //////////////////////////////////////////////////////////////////////////
	// 获得好友相关
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * 获取最近更新的好友信息
	 */
	private boolean syncUserInfo(int code, String token) {
		boolean ret = true;

		// Codes 4, 5, 7 and 8 only set or clear the running flag and return true; they never touch
		// the user record.
		if (code == 4) {
			GlobalVariable.getInstance().setRunning(true);
			return ret;
		}
		if (code == 5 || code == 8 || code == 7) {
			GlobalVariable.getInstance().setRunning(false);
			return ret;
		}
		GlobalVariable.getInstance().setRunning(false);
		// Any other nonzero code, for example 2 or 3, turns IM off here before the sync goes on.
		if (code != 0) {
			GlobalVariable.getInstance().setImEnabled(false);
		}
		// When friends are already loaded, only code 2 may go on; code 0 or 3 returns false at
		// this point.
		if (isActive()) {
			if (code != 2) {
				return false;
			}
		}
		try {
			// First-sync path, taken when no current user is held or its getall flag is 1, which
			// checkAccess sets when the update time is -1.
			if (GlobalVariable.getInstance().getCurrentUser() == null || GlobalVariable.getInstance().getCurrentUser().getIsgetall() == 1) {
				// 如果没有getall标记，则需要马上获取用户信息数据
				Logger.verbose("UserDataDecoupImpl", "First access to user's information");
				if (GlobalVariable.getInstance().getCurrentUser() == null) {
					LoginManager.loadUser(GlobalVariable.getInstance().getAccountUser().getUid());
				}
				// Checked again because loadUser may still leave the current user null.
				if (GlobalVariable.getInstance().getCurrentUser() == null) {
					Logger.error("UserDataDecoupImpl", "get user data is empty");
					return false;
				}
				// The update time is stored as -1 before the longer work and set to 0 only at the
				// end, so a sync stopped in between still shows -1 and checkAccess will force a
				// full reload next time.
				GlobalVariable.getInstance().getCurrentUser().setIsgetall(0);
				GlobalVariable.getInstance().getCurrentUser().setFriend_updatetime(-1);
				DaoFactory.getInstance().getUserDao().insert(GlobalVariable.getInstance().getCurrentUser());
				if (isActive()) {
					if (code != 2) {
						return false;
					}
				}

				// Code 2 clears the session on both the first-sync path and the incremental path.
				if (code == 2) {
					GlobalVariable.getInstance().clearSession();
				}

				Logger.verbose("UserDataDecoupImpl", "第一次取群组资料");
				GlobalVariable.getInstance().getCurrentUser().setFriend_updatetime(0);
				DaoFactory.getInstance().getUserDao().update(GlobalVariable.getInstance().getCurrentUser());

			} else {
				// Code 0 with IM already off skips the incremental sync and reports success.
				if (code == 0 && !GlobalVariable.getInstance().isImEnabled()) {
					Logger.verbose("UserDataDecoupImpl", "not need to get update Info");
					return ret;
				}
				if (code == 2) {
					GlobalVariable.getInstance().clearSession();
				}
				GlobalVariable.getInstance().setRunning(true);
			}
		} catch (ApiException e) {
			Logger.error("UserDataDecoupImpl", "get user data HttpException");
			e.printStackTrace();
			// Any ApiException from the calls above makes the result false, whichever path was
			// taken.
			ret = false;
		}

		return ret;
	}

	@Override
	public void onStatus(int event) {
		// Event 0 clears the ignore lists and drops every queued offline send.
		if (event == 0) {
			IgnoreLists.clearAll();
			// 所有发送队列清空
			OfflineMessageSender.getInstance().clearPending();
		}
	}

	@Override
	public void onStatusFlag(int flag, boolean success) {
		// The flag is the key into ConversationCache; the entry is removed whether or not the send
		// succeeded, so each flag is handled once.
		CacheEntry cacheItem = ConversationCache.getInstance().get(flag);
		if (cacheItem != null) {
			if (success) {
				// A push is sent only when the owner's friend status is 0; its text is the session
				// display name, a colon, then the entry title.
				if (FriendStatusCache.getInstance().getStatus(cacheItem.getOwnerId()) == 0) {
					String stateInfo = ContactManager.getInstance().getDisplayName(cacheItem.getSessionId()) + ":";
					stateInfo += cacheItem.getTitle();
					MessageDispatcher.getInstance().sendPush(cacheItem.getOwnerId(), stateInfo);
				}
			}
			ConversationCache.getInstance().remove(flag);
		}
	}

	@Override
	public void onTimestampWithType(long id, int type) {
		// The current user's own id refreshes the avatar through the image loader with the given
		// type; any other id writes its cached user back to the DAO and refreshes that user.
		if (id == GlobalVariable.getInstance().getCurrentUserId()) {
			String photo = GlobalVariable.getInstance().getAvatarUrl(id);
			GlobalVariable.getInstance().getImageLoader().refreshUserName(id, photo, type);
		} else {
			User user = UserCache.getInstance().getUser(id);
			if (user != null) {
				DaoFactory.getInstance().getUserDao().update(user);
			}
			GlobalVariable.getInstance().getImageLoader().refreshUser(id, null);
		}
	}

	@Override
	public void onFileMessage(long uid, long lsid, long idx, String owner, String key, int eventType, long pushtime) {
		MessageDispatcher.addDownloadMessage(uid, idx, owner, key, eventType);
		// Acknowledged right after queueing the download, keyed by uid, lsid and idx.
		PacketSender.getInstance().sendMessageAck(uid, lsid, idx);
	}

	@Override
	public void onSignatureChanged(long uid, String sign) {
		if (GlobalVariable.getInstance().getCurrentUser() == null) {
			return;
		}
		if (GlobalVariable.getInstance().getCurrentUserId() == uid) {
			if (GlobalVariable.getInstance().getCurrentUser() != null) {
				GlobalVariable.getInstance().getCurrentUser().setSign(sign);
				DaoFactory.getInstance().getUserDao().update(GlobalVariable.getInstance().getCurrentUser());
			}
		} else {
			User user = UserCache.getInstance().getUser(uid);
			if (user == null) {
				// On a cache miss, the DAO is searched under the current user's id as owner.
				user = DaoFactory.getInstance().getUserDao().find(GlobalVariable.getInstance().getCurrentUserId(), uid);
			}
			if (user != null) {
				user.setSign(sign);
				DaoFactory.getInstance().getUserDao().update(user);
			}
		}
	}

	@Override
	public void onBundle(Bundle ret) {
		int res_cmd = ret.getInt("cmd");
		// Only these three command values are handled; other bundles are ignored.
		switch (res_cmd) {
		case 0x33:
			// 更新userstatus
			FriendStatusCache.getInstance().updateFromBundle(ret);
			break;
		case 0x27:
			FriendStatusCache.getInstance().loadStatusArrays(ret);
			break;
		case 0x35:
			FriendStatusCache.getInstance().loadStatusList(ret);
			break;
		}
	}

	@Override
	public void onOfflineMessage(Bundle msgbd, int tsptype, int cmd, String info, long lsid, long lastpost) {
		// The duplicate check runs only when info is non-null and lastpost is not -1; a duplicate
		// is acknowledged so the server stops resending it, then dropped.
		if (info != null && lastpost != -1 && ChatManager.getInstance().getMessageStore().existsRecord(tsptype, lsid, lastpost, info)) {
			PacketSender.getInstance().sendAck(lsid);
			Logger.error("UserDataDecoupImpl", "Receive duplicate offline messages");
			return;
		}
		if (cmd == 206) {
			if (pendingBundles == null) {
				pendingBundles = new ArrayList();
			}
			if (msgbd != null) {
				pendingBundles.add(msgbd);
			}
		} else if (cmd == 200 || cmd == 0) {
			if (pendingBundles == null) {
				pendingBundles = new ArrayList();
			}
			if (msgbd != null) {
				pendingBundles.add(msgbd);
			}
			// 列表顺序颠倒
			Collections.reverse(pendingBundles);
			int count = pendingBundles.size();
			for (int i = 0; i < count; i++) {
				// 一次取一条
				Bundle one = (Bundle) pendingBundles.get(i);
				long sender_uid = one.getLong("sender_uid");
				int send_time = one.getInt("send_time");
				int msg_type = one.getInt("msg_type");
				long msg_id = one.getLong("msg_id");
				// File bundles go to the quiet download queue, and only the final index passes
				// true.
				if (one.getInt("msg_cmd") == 0x5001) {
					MessageDispatcher.addDownloadMessageQuiet(sender_uid, msg_id, one.getString("fileowner"), one.getString("fkey"), send_time, i == count - 1);
				} else {
					String msg = one.getString("msg_content");
					String msgid = createMessageId();
					ImsMessage receivedMsg = MessageConverter.createMessage(msg_type, sender_uid, -1, send_time, 0, msg_id, msg);
					receivedMsg.setExtra2(msgid);
					// Type 100 messages are not stored here, and insertMessageIfNew returning null
					// means the message already exists, so neither case is dispatched.
					if (receivedMsg.getMsgType() != 100) {
						if (MessageBuilder.insertMessageIfNew(sender_uid, send_time, msg, msg_type, msg_id, msgid) != null) {
							if (i == count - 1) {
								Context context = ChatGlobals.appContext;
								// Only the final message can open ChatActivity: the impush_offline
								// preference must be true and its type must be 0 or 20480;
								// otherwise it is dispatched with true.
								if (PreferenceUtils.getBoolean(context, "impush_offline") && (receivedMsg.getMsgType() == 0 || receivedMsg.getMsgType() == 20480)) {
									MessageDispatcher.dispatchMessage(receivedMsg, false);
									Intent it = new Intent();
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									it.setClass(context, ChatActivity.class);
									context.startActivity(it);
								} else {
									MessageDispatcher.dispatchMessage(receivedMsg, true);
								}
								// The preference is reset after the final message whichever branch
								// ran, so the chat screen opens at most once per flush.
								PreferenceUtils.putBoolean(context, "impush_offline", false);

							} else {
								MessageDispatcher.dispatchMessage(receivedMsg, false);
							}
						}

					}
				}
			}
			pendingBundles.clear();
			// count includes file bundles and skipped type-100 bundles, so the broadcast fires
			// whenever anything was buffered.
			if (count > 0) {
				BroadcastSender.getInstance().sendMessagesChanged();
			}
		}
		// Every call that gets here is acknowledged when lsid is not -1, including buffered
		// command 206, non-flushing commands and the flush itself.
		if (lsid != -1) {
			PacketSender.getInstance().sendAck(lsid);
		}

	}

	@Override
	public void onBundleFull(Bundle msgbd, int tsptype, int cmd, String owner, String key, long lsid, long lastpost) {
		// The download URL from owner and key is passed as info, so the duplicate check in
		// onOfflineMessage compares against that URL.
		onOfflineMessage(msgbd, tsptype, cmd, AppConfig.shareFileUrl + String.format("ofs/down.php?uid=%s&k=%s", owner, key), lsid, lastpost);
	}

	@Override
	public void onLoginTicket(String ticket) {
		// 清空推送消息提醒
		PreferenceUtils.putInt(ChatGlobals.appContext, "msg_impush_num", 0);
		// Stores the ticket and login time, then drops buffered bundles, because the offline
		// messages are requested again at the end of this method.
		GlobalVariable.getInstance().setTicket(ticket);
		GlobalVariable.getInstance().setLastLoginTime(Calendar.getInstance().getTime());
		// 清除pendingBundles里的数据
		if (pendingBundles != null) {
			pendingBundles.clear();
		}
		PacketSender.getInstance().sendStatusRequest();
		// Each pending message is resent by send state: 0 through MessageSender, 1 as a group send
		// with the transfer chunk size, and 2 or 3 with size 10; other states get no resend before
		// the list is cleared.
		for (ImsMessage item : (List<ImsMessage>) ChatState.getInstance().getList()) {
			switch (item.getSendState2()) {
			case 0:
				MessageSender.getInstance().sendMessage(0, item);
				break;
			case 1:
				OfflineMessageSender.getInstance().sendGroupMessage(item.getParsedId(), TransferSpec.getChunkSize(), 0, 0, item.toString(), item.getExtra2());
				break;
			case 2:
			case 3:
				OfflineMessageSender.getInstance().sendGroupMessage(item.getParsedId(), 10, 0, 0, item.toString(), item.getExtra2());
				break;
			}
		}
		// The list is cleared only after the resend loop, so messages queued before this ticket
		// are sent once.
		ChatState.getInstance().getList().clear();
		IgnoreLists.clearAll();
		// 将发送离线消息队列中的消息放到网络发送队列中
		OfflineMessageSender.getInstance().resendPending();
		// 请求服务器是否有离线消息
		MessageSender.getInstance().requestOfflineMessages();
		
		// The user-info task is scheduled only when syncUserInfo left the running flag on.
		if (GlobalVariable.getInstance().isRunning()) {
			LoginManager.scheduleUserInfoTask();
		}
	}

	@Override
	public void onNamedEvent(String owner, int lsid, long timestamp, int messageType, int eventType, String message, boolean offline) {
		if (FileSizeFormatter.isEmpty(message)) {
			return;
		}

		// The duplicate check uses eventType, timestamp and 0 as its key fields.
		if (ChatManager.getInstance().getMessageStore().existsRecord(eventType, timestamp, 0, message)) {
			return;
		}

		ImsMessage receivedMsg = MessageConverter.createMessage(messageType, 0, -1, eventType, 0, timestamp, message);
		String msgid = createMessageId();
		receivedMsg.setExtra2(msgid);
		// Unlike the other handlers, only type 100 goes on here; it is stored, passed to
		// handleContactMessage, and acknowledged with owner, lsid and timestamp.
		if (receivedMsg.getMsgType() != 100) {
			return;
		}
		if (MessageBuilder.insertMessageIfNew(0, eventType, message, messageType, timestamp, msgid) == null) {
			return;
		}
		MessageDispatcher.handleContactMessage(receivedMsg, offline);
		PacketSender.getInstance().sendStringLong(owner, lsid, timestamp);
	}

	@Override
	public void onLongEvent(String message, long timestamp, int eventType, int messageType) {

		// A new local id is made for each call and serves as lsid for both the duplicate check and
		// storage; this handler sends no acknowledgement.
		long lsid = createLocalMsgId();

		if (ChatManager.getInstance().getMessageStore().existsRecord(eventType, lsid, timestamp, message)) {
			return;
		}
		// Message types 3, 1, 65 and 195 are dropped before any message is built.
		if (messageType == 3 || messageType == 1 || messageType == 65 || messageType == 195) {
			return;
		}
		String msgid = createMessageId();

		ImsMessage receivedMsg = MessageConverter.createMessage(messageType, -1, timestamp, eventType, -1, lsid, message);
		receivedMsg.setExtra2(msgid);
		if (receivedMsg.getMsgType() == 100) {
			return;
		}
		if (MessageBuilder.insertMessage(timestamp, eventType, message, messageType, lsid, msgid) == null) {
			return;
		}
		MessageDispatcher.dispatchSilently(receivedMsg);
	}

	@Override
	public void onLongRangeEvent(String message, long uid, int eventType, int messageType, long timestamp, long lsid) {
		// Null messages and type 193 are dropped without an acknowledgement, while duplicates are
		// acknowledged.
		if (message == null) {
			return;
		}
		if (messageType == 193) {
			return;
		}
		if (ChatManager.getInstance().getMessageStore().existsRecord(eventType, timestamp, uid, message)) {
			PacketSender.getInstance().sendMessageAck(uid, lsid, timestamp);
			return;
		}

		String msgid = createMessageId();
		ImsMessage receivedMsg = MessageConverter.createMessage(messageType, uid, -1, eventType, lsid, timestamp, message);
		receivedMsg.setExtra2(msgid);
		if (receivedMsg.getMsgType() == 100) {
			return;
		}
		if (MessageBuilder.insertMessageIfNew(uid, eventType, message, messageType, timestamp, msgid) == null) {
			return;
		}
		MessageDispatcher.dispatchSilently(receivedMsg);

		// The acknowledgement is reached only after storage and dispatch, so type 100 or an insert
		// returning null leave the message unacknowledged.
		PacketSender.getInstance().sendMessageAck(uid, lsid, timestamp);
	}

	// /////////////////////////////////////////////////////////////////////////
	// 鉴权
	// /////////////////////////////////////////////////////////////////////////
	@Override
	public boolean checkAccess(int cmd, String uid, String hashedPwd, int reason) {
		boolean running = true;
		StringBuilder tips = new StringBuilder();
		// When friends are already loaded, this returns false and skips syncUserInfo; otherwise it
		// always returns true after one sync.
		if (!isActive()) {
			// Reasons 4, 5 and 7, and any command other than 502, sync at once without refreshing
			// the session.
			if (reason == 4 || reason == 5 || reason == 7) {
				syncUserInfo(reason, tips.toString());
				return running;
			} else if (cmd != 502) {
				syncUserInfo(reason, tips.toString());
				return running;
			}

			long updateTime;
			if (GlobalVariable.getInstance().getCurrentUser() == null) {

				// refreshSession fills tips, which then goes to syncUserInfo as its token.
				LoginManager.refreshSession(GlobalVariable.getInstance().getAccountUser(), tips);
				syncUserInfo(reason, tips.toString());
				return running;
			}

			updateTime = GlobalVariable.getInstance().getCurrentUser().getFriend_updatetime();
			if (updateTime == -1) {
				LoginManager.refreshSession(GlobalVariable.getInstance().getAccountUser(), tips);
				// Setting getall to 1 makes syncUserInfo take its first-sync path and reload
				// everything.
				GlobalVariable.getInstance().getCurrentUser().setIsgetall(1);
				syncUserInfo(reason, tips.toString());
				return running;
			}
			syncUserInfo(reason, tips.toString());
		} else {
			running = false;
		}
		return running;
	}

	@Override
	public byte[] getLoginPacket() {
		// After memory loss the account user is reloaded from UserDao before its sid and uid go
		// into the login request.
		if (GlobalVariable.getInstance().getAccountUser() == null) {
			Logger.error("UserDataDecoupImpl", "memory is clear");
			GlobalVariable.getInstance().setAccountUser(UserDao.getInstance().getCurrentUser());
		}
		return DefaultPacketBuilder.getInstance().buildLoginRequest(GlobalVariable.getInstance().getAccountUser().getSid(), GlobalVariable.getInstance().getAccountUser().getUid());
	}

	@Override
	public void stop() {
		// Every pending message is flagged, deleted from the message and pending stores, and added
		// to ChatState items, with one 405 broadcast per message; these are the same steps
		// onSendFailed applies to a single id.
		for (ImsMessage msg : (List<ImsMessage>) ChatState.getInstance().getList()) {
			String msgid = msg.getExtra2();
			ItemCache.getInstance().setFlagByName(msgid);
			ChatManager.getInstance().getMessageStore().deleteByMsgSeq(msgid);
			ChatManager.getInstance().getPendingStore().deleteByMsgSeq(msgid);
			ChatState.getInstance();
			ChatState.getItems().add(msgid);
			BroadcastSender.getInstance().sendCommand405();
		}
		ChatState.getInstance().getList().clear();
	}

	@Override
	public void onSendFailed(String id) {
		ItemCache.getInstance().setFlagByName(id);
		ChatManager.getInstance().getMessageStore().deleteByMsgSeq(id);
		ChatManager.getInstance().getPendingStore().deleteByMsgSeq(id);
		ChatState.getInstance();
		ChatState.getItems().add(id);
		BroadcastSender.getInstance().sendCommand405();
	}

	@Override
	public void start() {
		// Clearing the friends-loaded flag makes isActive report false, which opens the sync paths
		// in checkAccess and syncUserInfo.
		GlobalVariable.getInstance().setFriendsLoaded(false);
	}

	@Override
	public boolean isActive() {
		return GlobalVariable.getInstance().isFriendsLoaded();
	}

	@Override
	public boolean isReady() {
		// True while a login is in progress, when no account user is held, or when that user's uid
		// is 0.
		return GlobalVariable.getInstance().isLoginInProgress() || GlobalVariable.getInstance().getAccountUser() == null || (GlobalVariable.getInstance().getAccountUser().getUid() == 0);
	}

	@Override
	public String getName() {
		// Reloads the account user from UserDao when it is missing, then returns an empty name.
		if (GlobalVariable.getInstance().getAccountUser() == null) {
			GlobalVariable.getInstance().setAccountUser(UserDao.getInstance().getCurrentUser());
		}
		return "";
	}

	@Override
	public String getLabel() {
		return "";
	}

	/**
	 * 生成唯一的消息id
	 */
	public String createMessageId() {
		// Gives "millis-randomUUID"; this value is stored as extra2 and later passed to the
		// deleteByMsgSeq calls.
		return new StringBuffer().append(System.currentTimeMillis()).append("-").append(UUID.randomUUID()).toString();
	}

	// 本地消息序号
	public long createLocalMsgId() {
		// The current time in milliseconds multiplied by a random int from 0 to 9999, for example
		// 1000 × 7 gives 7000.
		return System.currentTimeMillis() * new Random().nextInt(10000);
	}
}
