/*
 * Routes incoming IM messages to the local message queue, the recent-contacts list, stored chat
 * records, notifications and update broadcasts. msgHandler dispatches on the group flag to
 * A2AMsgHandler for one-to-one messages or to groupMsgHandler for group messages, and each then
 * branches on the message type. Handling only proceeds when ObtainDetailProxy already holds the
 * sender's details locally, and for groups the group's details too; otherwise nothing happens. The
 * audio helpers build a download URL, skip messages whose record already exists, and queue or
 * notify only after AudioDownloadManager reports that the download and save succeeded. All members
 * are static and keep no state of their own.
 */
package com.nd.android.u.chat.message;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.data.proxy.GroupMsgHandlerProxy;
import com.nd.android.u.chat.data.proxy.MessageHandlerProxy;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.data.proxy.UserMessageDAOListener;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.uap.com.BlackListCom;

public class MessageReceiveHandler {
	private static final String TAG = "MessageHandler";

	/**
	 * ImsMessage 两个类型通用的处理方法
	 * 
	 * @param msg
	 */
	public static void msgHandler(ImsMessage msg) {
		// A flag other than 0 or 1 matches neither branch, so such a message is dropped; both
		// paths pass true, so a notification may be raised.
		if (msg.isGroupMsg == 0) { // 如果是单聊消息
			A2AMsgHandler(msg, true);
		} else if (msg.isGroupMsg == 1) { // 如果是群聊消息
			groupMsgHandler(msg, true);
		}
	}

	/**
	 * 单人消息处理,并发送通知
	 * 
	 * @param message
	 */
	public static void A2AMsgHandler(ImsMessage message) {
		A2AMsgHandler(message, true);
	}

	/**
	 * 单人消息处理 [type = 0 || 200 || 564 || 20480] 进入消息队列,更新最近联系人
	 * [type = 1 || 3 || 4 || 65] 进入消息队列,更新验证消息 [type = 19] 刷新好友列表
	 * [type = 100] 不处理
	 * 
	 * @param message
	 * @param issendnotify
	 */
	public static void A2AMsgHandler(ImsMessage message, boolean issendnotify) {
		long fid = message.getFriendId();
		// When the sender's details are not held locally, the method does nothing: nothing is
		// queued and no notification is raised.
		if (ObtainDetailProxy.getInstance().hasLocalUserInfo(
				message.getFriendId(), message)) {
			switch (message.getType()) {
			case 0:
			case 200:
			case 564:
			case 20480:
				// Chat types 0, 200, 564 and audio 20480 from a blacklisted sender are not queued,
				// but the notification step below still runs when issendnotify is true.
				if (!BlackListCom.getInstance().isBlacker(fid)) { // 如果不在黑名单
					RecentContacts.getInstance().updateRecentContactByUser(fid,
							message); // 更新最近联系人
					MessageQueue.getInstance().addMessage(message);
				}
				break;
			case 1:
				// For a type 1 verification message, a duplicate already in the database is moved
				// to the front and re-queued. A new one also sends a broadcast, is stored as a
				// verification message and refreshes the friend list.
				if (UserMessageDAOListener.isExists(message)) { // 如果数据库已经存在
					UserMessageDAOListener.moveToFrist(message);
					RecentContacts.getInstance().updateRecentContactBySystemMsg(
							message);
					MessageQueue.getInstance().addMessage(message);
				} else {
					RecentContacts.getInstance().updateRecentContactBySystemMsg(
							message);
					SendBroadcastMsg.getInstance().sendNotifyMsg();
					MessageQueue.getInstance().addMessage(message);
					UserMessageDAOListener.addVerificateMessage(message);
					UserMessageDAOListener.updateFriends();
				}
				break;
			case 4:
				// There is no break here: type 4 refreshes friends first and then continues
				// through the same handling as types 3 and 65.
				UserMessageDAOListener.updateFriends();
			case 3:
			case 65:
				// A type 65 message from someone already in the friend list is rewritten to type 4
				// and forced to notify, even when the caller passed false.
				if(UserMessageDAOListener.isFrends(message.fromUid) && message.getType() == 65) {
					//已经是好友时,类型65的消息改为类型4并发送通知
					issendnotify = true;
					message.setType(4);
				}
				if (UserMessageDAOListener.isExists(message)) { // 如果数据库已经存在
					UserMessageDAOListener.moveToFrist(message);
					// For a duplicate, the recent contact and the queue are updated only when no
					// type 65 message for this friend is already queued, so the same request is
					// not entered twice.
					if (!MessageQueue.getInstance().containMessage(fid,
							65)) { // 如果消息队列中不存在该好友的类型65消息
						RecentContacts.getInstance()
						.updateRecentContactBySystemMsg(message);
						MessageQueue.getInstance().addMessage(message);
					}
				} else {
					RecentContacts.getInstance().updateRecentContactBySystemMsg(
							message);
					MessageQueue.getInstance().addMessage(message);
					UserMessageDAOListener.addVerificateMessage(message);
				}
				break;
			case 19:
				// Type 19 only refreshes the friend list and never notifies.
				issendnotify = false;
				//更新好友列表
				UserMessageDAOListener.updateFriends();
				break;
			case 100:
				// Type 100 returns before the notification step; types not listed in the switch go
				// straight to that step.
				return;
			}
			if (issendnotify) {
				NotificationMsg.getInstance().notifyMsg();
			}
		}

	}

	/**
	 * 群聊和广播处理方法,并发送通知
	 * 
	 * @param msg
	 */
	public static void groupMsgHandler(ImsMessage msg) {
		groupMsgHandler(msg, true);
	}

	/**
	 * 群聊和广播处理方法,按群消息类型进入相关队列并保存聊天记录
	 * 
	 * @param msg
	 * @param issendnotify
	 */

	public static void groupMsgHandler(ImsMessage msg, boolean issendnotify) {

		// Every group message gets a freshly generated id before any filtering.
		msg.setGenerateId(CommUtil.generate());
		// A sender uid of 0 skips the user lookup, but the group's details must still be local or
		// the message is ignored.
		if ((msg.getFromUid() == 0 || ObtainDetailProxy.getInstance().hasLocalUserInfo(msg.getFriendId(),msg))
				&& ObtainDetailProxy.getInstance().hasLocalGroupInfo(
						msg.getGid(), msg)) {
			if (msg != null) {
				switch (msg.getGroupMsgType()) {
				// 聊天消息
				case 0:
					addGroupChatMsg(msg, issendnotify);

					break;
				// 群解散
				case 10001:
					addGroupDismissMsg(msg);
					break;
				case 10002:
				case 10003:
				case 10004:
				// Types 10002 to 10005 send a broadcast, store a chat record and update the recent
				// contact without being queued; the shared notification check below covers them.
				case 10005:SendBroadcastMsg.getInstance().sendNotifyMsg();
				ChatRecord cr = MessageHelper.messageTOChatRecord(msg);
				ChatDaoFactory.getInstance().getChatRecordDao()
				.insertChatRecord(cr);
				RecentContacts.getInstance().updateRecentContactBySystemMsg(msg);
				break;
				case 10006:
				case 10009:
					// Types 10006 and 10009 queue the message and always notify here, whatever
					// issendnotify says, which is why they are excluded from the notification
					// check below.
					MessageQueue.getInstance().addMessage(msg);
					NotificationMsg.getInstance().notifyMsg();
					cr = MessageHelper.messageTOChatRecord(msg);
					ChatDaoFactory.getInstance().getChatRecordDao()
					.insertChatRecord(cr);
					RecentContacts.getInstance().updateRecentContactBySystemMsg(msg);
					break;
				case 10007: // 申请加群
					addGroupApproveMsg(msg);
					break;
				case 10008: // 申请加群后回执
					addGroupapprovedMsg(msg);
					break;
				}
			}
			int groupMsgType = msg.getGroupMsgType();
			// Types 0, 10007 and 10008 are excluded because their helpers raise their own
			// notifications; any other group type, including 10001 and unlisted ones, notifies
			// when issendnotify is true. For type 0, addGroupChatMsg also sends a broadcast, so
			// two broadcasts go out.
			if (issendnotify && groupMsgType != 0 && groupMsgType != 10006
					&& groupMsgType != 10007 && groupMsgType != 10008
					&& groupMsgType != 10009) {
				NotificationMsg.getInstance().notifyMsg();
			}
			// 发送广播更新新消息
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}
	}

	/**
	 * 群解散消息处理
	 * 
	 * @param msg
	 */
	private static void addGroupDismissMsg(ImsMessage msg) {
		// A dismiss message that is already queued is skipped. The text is replaced with the group
		// name followed by the gid in brackets, e.g. a group named A with gid 5 gives "A(5)"
		// before the dismissal notice.
		if (!MessageQueue.getInstance().contains(msg)) {
			msg.setData(String.format("\"%s(%s)\"该群已解散",
					ObtainDetailProxy.getInstance().getGroupNameByGid(
							msg.getGid()), msg.getGid()));
			MessageQueue.getInstance().addMessage(msg);
			ChatRecord cr = MessageHelper.messageTOChatRecord(msg);
			ChatDaoFactory.getInstance().getChatRecordDao()
					.insertChatRecord(cr);
			RecentContacts.getInstance().updateRecentContactBySystemMsg(msg);
		}
	}

	// 加群审批结果
	private static void addGroupapprovedMsg(ImsMessage msg) {
		if (!MessageQueue.getInstance().contains(msg)) {
			// Approval type 1 is a friend's answer to my invitation; any other value is a
			// manager's answer to my join request. A result of 1 means accepted, and any other
			// value means rejected.
			if (msg.getApprovalType() == 1) {
				if (msg.getApprovalResult() == 1) {
					// 好友同意加入群
					msg.setData(String.format(
							"你的好友\"%s(%s)\"已同意加入群\"%s(%s)\"", ObtainDetailProxy
									.getInstance().getUserName(
											msg.getFriendId()), msg
									.getFriendId(), ObtainDetailProxy
									.getInstance().getGroupNameByGid(
											msg.getGid()), msg.getGid()));

				} else {
					// 好友拒绝加入群
					msg.setData(String.format(
							"你的好友\"%s(%s)\"已拒绝加入群\"%s(%s)\"", ObtainDetailProxy
									.getInstance().getUserName(
											msg.getFriendId()), msg
									.getFriendId(), ObtainDetailProxy
									.getInstance().getGroupNameByGid(
											msg.getGid()), msg.getGid()));

				}
			} else {
				// 管理人员处理我的加群请求
				if (msg.getApprovalResult() == 1) {
					msg.setData(String.format("\"%s(%s)\"管理人员\"%s(%s)\"已通过你加群的请求",
							ObtainDetailProxy.getInstance()
									.getGroupNameByGid(msg.getGid()), msg
									.getGid(), ObtainDetailProxy.getInstance()
									.getUserName(msg.getFriendId()), msg
									.getFriendId()));
					// Only a request accepted by a manager adds the group locally.
					GroupMsgHandlerProxy.getInstance().addGroup(msg.getGid());
				} else {
					msg.setData(String
							.format("\"%s(%s)\"管理人员\"%s(%s)\"已拒绝了你加群的请求",
									ObtainDetailProxy.getInstance()
											.getGroupNameByGid(msg.getGid()),
									msg.getGid(), ObtainDetailProxy.getInstance()
											.getUserName(msg.getFriendId()), msg
											.getFriendId()));
				}
			}
			// Whatever the branch, a message not yet queued is queued, always notified without
			// consulting issendnotify, stored as a chat record and reflected in recent contacts.
			MessageQueue.getInstance().addMessage(msg);
			NotificationMsg.getInstance().notifyMsg();
			ChatRecord cr = MessageHelper.messageTOChatRecord(msg);
			ChatDaoFactory.getInstance().getChatRecordDao()
					.insertChatRecord(cr);
			RecentContacts.getInstance().updateRecentContactBySystemMsg(msg);
		}

	}

	/**
	 * 申请加群
	 * 
	 * @param item
	 */
	private static void addGroupApproveMsg(ImsMessage item) {
		// Requests with gid 0 and requests already queued are ignored entirely, including their
		// notification.
		if (item.getGid() != 0) {
			if (!MessageQueue.getInstance().contains(item)) {
				// The message is queued and notified before its text is rewritten below; the chat
				// record is built afterwards, so it stores the rewritten text.
				MessageQueue.getInstance().addMessage(item);
				NotificationMsg.getInstance().notifyMsg();

				if (item.getApprovalType() == 1) {
					// 好友邀请我加群
					item.setData(String.format("你的好友\"%s(%s)\" 邀请您加入群 \"%s(%s)\"",
							ObtainDetailProxy.getInstance().getUserName(
									item.getFriendId()), item.getFriendId(),
							ObtainDetailProxy.getInstance().getGroupNameByGid(
									item.getGid()), item.getGid()));

				} else {
					// 好友申请加群
					item.setData(String.format("你的好友\"%s(%s)\" 申请加入群 \"%s(%s)\"",
							ObtainDetailProxy.getInstance().getUserName(
									item.getFriendId()), item.getFriendId(),
							ObtainDetailProxy.getInstance().getGroupNameByGid(
									item.getGid()), item.getGid()));
				}

				ChatRecord cr = MessageHelper.messageTOChatRecord(item);
				ChatDaoFactory.getInstance().getChatRecordDao()
						.insertChatRecord(cr);
				RecentContacts.getInstance().updateRecentContactBySystemMsg(
						item);
			}
		}

	}

	/**
	 * 群聊天消息 按群类型进入消息队列,更新最近联系人
	 */
	public static void addGroupChatMsg(ImsMessage message) {
		// Unlike the two-argument overload, this one handles only normal and department groups and
		// never raises a notification; it only sends the broadcast.
		if (ObtainDetailProxy.getInstance().hasLocalUserInfo(
				message.getFriendId(), message)) {
			// 普通群
			if (message.getGroupType() == ChatGroup.getNormalGroupType()) {
				MessageQueue.getInstance().addMessage(message);
				RecentContacts.getInstance().updateRecentContactByGroup(
						message.getGid(), message);
			} else if (message.getGroupType() == ChatGroup
					.getDepartGroupType()) {
				MessageQueue.getInstance().addMessage(message);
				// 部门群消息
				int deptid = message.getDeptid();
				if (deptid != 0) {
					RecentContacts.getInstance().updateRecentContactByDeptid(
							deptid, message);
				}
				int classid = message.getClassid();
				if (classid != 0) {
					int classType = message.getClassType();
					RecentContacts.getInstance().updateRecentContactByClassid(
							classid, classType, message);
				}
			}
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}

	}

	/**
	 * 群聊天消息 按群类型进入消息队列,更新最近联系人
	 */
	public static void addGroupChatMsg(ImsMessage message, boolean issendnotify) {
		if (ObtainDetailProxy.getInstance().hasLocalUserInfo(
				message.getFriendId(), message)) {
			// 普通群
			if (message.getGroupType() == ChatGroup.getNormalGroupType()) {
				MessageQueue.getInstance().addMessage(message);
				RecentContacts.getInstance().updateRecentContactByGroup(
						message.getGid(), message);
				// 讨论组
			} else if (message.getGroupType() == ChatGroup
					.getDiscussionGroupType()) {
				MessageQueue.getInstance().addMessage(message);
				RecentContacts.getInstance().updateRecentContactByDiscussion(
						message.getGid(), message);
			} else if (message.getGroupType() == ChatGroup
					.getDepartGroupType()) {
				MessageQueue.getInstance().addMessage(message);
				// 部门群消息
				int deptid = message.getDeptid();
				if (deptid != 0) {
					RecentContacts.getInstance().updateRecentContactByDeptid(
							deptid, message);
				}
				int classid = message.getClassid();
				if (classid != 0) {
					int classType = message.getClassType();
					RecentContacts.getInstance().updateRecentContactByClassid(
							classid, classType, message);
				}
			}
			// The notification follows the caller's flag, while the broadcast is sent whenever the
			// sender's details are local, even for a group type that matches none of the branches
			// and so was not queued.
			if (issendnotify) {
				NotificationMsg.getInstance().notifyMsg();
			}
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}

	}

	/**
	 * @param fid
	 *            好友uid
	 * @param msgid
	 *            消息msgid
	 * @param fileOwner
	 *            文件所有者
	 * @param fkey
	 *            文件key
	 * @param time
	 *            消息时间
	 */
	public static void addAudioMsg(long fid, long msgid, String fileOwner,
			String fkey, int time) {
		// The URL joins the configured share-file base with the owner and key, e.g. owner "12" and
		// key "ab" give the base followed by ofs/down.php?uid=12&k=ab; together with time, msgid
		// and fid it also serves as the duplicate check.
		String url = String.format("%sofs/down.php?uid=%s&k=%s",
				Configuration.SHARE_FILE_SERVICE_URL, fileOwner, fkey);
		if (!ChatDaoFactory.getInstance().getChatRecordDao()
				.isExists(time, msgid, fid, url)) {
			ImsMessage message = new ImsMessage();
			message.setToUid(ChatConfiguration.mUid);
			message.setFromUid(fid);
			// Type 20480 marks an audio message, the same type that A2AMsgHandler treats as a chat
			// message.
			message.setType(20480);
			message.setTime(time);
			message.setMsgid(msgid);
			message.setAudioUrl(url);
			message.setData(url);
			// The notification and the broadcast happen only when the download and save report
			// success.
			if (AudioDownloadManager.getInstance()
					.doDownloadAudioAndSaveDB(message)) {
				NotificationMsg.getInstance().notifyMsg();
				// 发送广播更新新消息
				SendBroadcastMsg.getInstance().sendNotifyMsg();
			}
		}
	}

	/**
	 * @param fid
	 *            好友uid
	 * @param msgid
	 *            消息msgid
	 * @param fileOwner
	 *            文件所有者
	 * @param fkey
	 *            文件key
	 * @param time
	 *            消息时间
	 * @param flag
	 *            是否发送notification
	 */
	public static void addOfflineAudioMsg(long fid, long msgid,
			String fileOwner, String fkey, int time, boolean flag) {
		// Works the same way as addAudioMsg, except that no broadcast is sent and the notification
		// depends on flag.
		String url = String.format("%sofs/down.php?uid=%s&k=%s",
				Configuration.SHARE_FILE_SERVICE_URL, fileOwner, fkey);
		if (!ChatDaoFactory.getInstance().getChatRecordDao()
				.isExists(time, msgid, fid, url)) {
			ImsMessage message = new ImsMessage();
			message.setToUid(ChatConfiguration.mUid);
			message.setFromUid(fid);
			message.setType(20480);
			message.setTime(time);
			message.setMsgid(msgid);
			message.setAudioUrl(url);
			message.setData(url);
			if (AudioDownloadManager.getInstance()
					.doDownloadAudioAndSaveDB(message)) {
				if (flag) {
					NotificationMsg.getInstance().notifyMsg();
				}
			}
		}
	}

	/**
	 * Builds a group audio message with isGroupMsg 1, keyed by gidStr, and passes it to
	 * addGroupChatMsg only after the group download and save succeed, so the queue and recent
	 * contacts never see a failed download.
	 */
	public static void addGroupAudioMsg(String gidStr, int groupType,
			long msgid, int type, int msgTime, long fid, String fileOwner,
			String fkey, boolean issendnotify) {

		String url = String.format("%sofs/down.php?uid=%s&k=%s",
				Configuration.SHARE_FILE_SERVICE_URL, fileOwner, fkey);
		if (!ChatDaoFactory.getInstance().getChatRecordDao()
				.isExists(msgTime, msgid, fid, url)) {

			ImsMessage message = new ImsMessage();
			message.setGroupKey(gidStr);
			message.setGroupType(groupType);
			message.setTime(msgTime);
			message.setGroupMsgType(type);
			message.setIsGroupMsg(1);

			message.setToUid(ChatConfiguration.mUid);
			message.setFromUid(fid);
			message.setType(20480);
			message.setMsgid(msgid);
			message.setAudioUrl(url);
			message.setData(url);
			if (AudioDownloadManager.getInstance().doDownloadGroupAudioAndSaveDB(
					message)) {
				addGroupChatMsg(message, issendnotify);
			}
		}
	}

	/**
	 * 处理Json消息
	 */
	public static void JSONMsgHandler(ImsMessage message, boolean issendnotify) {
		// Only app messages that isPromptAppMessage accepts for the appid and code are shown;
		// others are dropped without notice.
		if (MessageHandlerProxy.getInstance().isPromptAppMessage(
				message.getAppid(), message.getCode())) {
			RecentContacts.getInstance().updateRecentContactByJsonMsg(message);
			MessageQueue.getInstance().addMessage(message);
			if (issendnotify) {
				NotificationMsg.getInstance().notifyMsg();
			}
			// 发送广播更新新消息
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}
	}

}
