/*
 * Handles callbacks from the messaging layer for login, offline and multipoint message delivery,
 * profile-change notices, status updates and send failures, and writes them into global
 * singletons, caches and the chat database. business_119_process collects offline-message bundles
 * in offmsglist until a final status code arrives, then replays the batch into the database and
 * the chat handlers. loginSucess resets that buffer, resends messages queued while disconnected
 * and logs in to groups; loginFailDealMsglist instead marks the same queued messages as failed.
 * loginByUap and getFriendListInformation run login verification and the first fetch of the user's
 * profile and groups, checking the login stop flag between steps.
 */
package com.nd.android.u.utils.impl;

import android.os.Bundle;

import com.nd.android.u.Configuration;
import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.GroupVariable;
import com.nd.android.u.chat.data.LastMessageCache;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageHelper;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.chat.pro.ReceiveA2AMessagePro;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.TextHelper;
import com.nd.android.u.com.UserDataDecoup;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.ims.utils.impl.AssemblyIMSCmdImpl;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.StatusCacheManager;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.CommUtil;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.android.u.uap.proxy.LoginCallbackListener;
import com.nd.android.u.uap.yqcz.LoginManager;
import com.nd.android.u.uap.yqcz.UApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class UserDataDecoupImpl implements UserDataDecoup {

	private static final String TAG = "UserDataDecoupImpl";
	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static UserDataDecoupImpl _instance = null;
	/**
	 * Holds offline-message bundles across successive business_119_process calls. It is created
	 * lazily, emptied after each flush and emptied again on login success.
	 */
	protected ArrayList<Bundle> offmsglist;

	public static UserDataDecoupImpl getInstance() {
		if (_instance == null) {
			_instance = new UserDataDecoupImpl();
		}
		return _instance;
	}

	@Override
	public byte[] re_verify_checkcode() {
		// If the system configuration is gone (the log calls this a memory clear), the last
		// logged-in user's configuration is restored first, so the chained getters below have an
		// object to read the session id and UAP uid from.
		if (GlobalVariable.getInstance().getSysconfiguration() == null) {
			Log.e(TAG, "memory is clear");
			GlobalVariable.getInstance().setSysconfiguration(
					OapLoginManager.getInstance().getLastUserSysconfig());
		}
		return AssemblyIMSCmdImpl.getInstance().U_CMD_117(
				GlobalVariable.getInstance().getSysconfiguration()
						.getSessionId(),
				GlobalVariable.getInstance().getSysconfiguration().getUapUid());
	}

	@Override
	public void loginSucess(String my_multpt_id) {

		GlobalVariable.getInstance().setMultptid(my_multpt_id);
		// 获取当前登陆时间
		GlobalVariable.getInstance().setStartLoginTime(
				Calendar.getInstance().getTime());

		// 初始化离线消息链表
		if (this.offmsglist != null)
			offmsglist.clear();

		// The buffer is emptied before offline messages are requested, so bundles from an earlier
		// unfinished batch are not replayed together with the new one.
		CallPlatformIImpl.getInstance().wy_get_offlinemsg_cb();

		// 如果掉线时存在状态下的单聊/群聊消息，在登录后需再次发出
		for (ImsMessage imsMessage : ChatGlobalVariable.getInstance()
				.getOmsMsgList()) {
			// Classify 0 is resent as a one-to-one message, 1 as a normal-type group message, and
			// 2 or 3 as group type 10. Any other value is not resent but is still dropped by the
			// clear below.
			switch (imsMessage.getMsgclassify()) {
			case 0:
				ImsSendCommand.getInstance().s_wy_msg(
						0, imsMessage.getToUid(),
						imsMessage.toString(), imsMessage.getGenerateId());
				break;
			case 1:
				ImsSendGroupCommand.getInstance()
						.sendGroupMsg(
								imsMessage.getGid(),
								ChatGroup.getNormalGroupType(),
								0,
								0,
								imsMessage.toString(),
								imsMessage.getGenerateId());
				break;
			case 2:
			case 3:
				ImsSendGroupCommand.getInstance()
						.sendGroupMsg(
								imsMessage.getGid(),
								10,
								0,
								0,
								imsMessage.toString(),
								imsMessage.getGenerateId());
				break;
			}
		}
		// The list is cleared only after the for-each loop; removing entries inside it would break
		// the iteration.
		ChatGlobalVariable.getInstance().getOmsMsgList().clear();

		GroupVariable.clearGroupKeys();
		ImsSendGroupCommand.getInstance().groupsLogin();
		ImsSendCommand.getInstance().sendLoginUnitGroup();

		// getFriendListInformation sets this flag, for example always for logintype 4, so profile
		// data is refreshed only after those logins.
		if (GlobalVariable.getInstance().isGetUpdateInfoFlag()) {
			LoginManager.updateUserInfo();
		}
	}

	// 离线消息处理
	@Override
	public void business_119_process(Bundle bundle, int msgtime, int statuscode,
			String data, long msg_id, long uidfrom) {

		// 消息已经接收过。
		if (data != null
				&& uidfrom != -1
				&& ChatDaoFactory.getInstance().getChatRecordDao().isExists(
						msgtime, msg_id, uidfrom, data)) {
			// A duplicate is still acknowledged even though it is neither stored nor shown again.
			CallPlatformIImpl.getInstance().wy_offlinemsg_ack(msg_id);
			Log.e(TAG, "Receive duplicate offline messages");
			return;
		}

		// Status 206 only buffers the bundle. Status 200 or 0 buffers it and then flushes the
		// whole batch. Any other status neither buffers nor flushes, but the ack at the end still
		// runs.
		if (statuscode == 206) {
			if (offmsglist == null)
				offmsglist = new ArrayList<Bundle>();

			if (bundle != null)
				offmsglist.add(bundle);

		} else if (statuscode == 200 || statuscode == 0) {
			if (offmsglist == null)
				offmsglist = new ArrayList<Bundle>();

			if (bundle != null)
				offmsglist.add(bundle);

			// The buffer is reversed in place before replay, so bundles are handled in the
			// opposite order from their arrival.
			Collections.reverse(offmsglist);
			int size = offmsglist.size();
			// Only the final entry gets true as its last-message argument. With size 3, indexes 0
			// and 1 pass false and index 2 passes true.
			for (int i = 0; i < size; i++) {
				Bundle mybundle = offmsglist.get(i);
				long uinfrom = mybundle.getLong("sender_uid");
				int time = mybundle.getInt("send_time");
				int msg_type = mybundle.getInt("msg_type");
				long msgid = mybundle.getLong("msg_id");
				int msg_cmd = mybundle.getInt("msg_cmd");

				// 20481,离线语音消息,special处理
				if (msg_cmd == 20481) {
					String fileOwner = mybundle.getString("fileowner");
					String fkey = mybundle.getString("fkey");
					MessageReceiveHandler.addOfflineAudioMsg(uinfrom, msgid,
							fileOwner, fkey, time, i == size - 1);
				} else {
					String msg_content = mybundle.getString("msg_content");

					// A fresh generate id is shared by the message object and its database record,
					// which later lets dealNoAckMsg find the record by that id.
					String generateId = CommUtil.generate();

					ImsMessage message = MessageHelper.getMessage(msg_type,
							uinfrom, -1, time, 0, msgid, msg_content);
					message.setGenerateId(generateId);
					// Type 100 messages are skipped here. business_appjsondata handles only that
					// type.
					if (message.getType() != 100) {
						ChatRecord record = ReceiveA2AMessagePro
								.insertmsg2database(uinfrom, time, msg_content,
										msg_type, msgid, generateId);
						if (record != null) {
							MessageReceiveHandler.A2AMsgHandler(message,
									i == size - 1);
						}
					}
				}
			}
			// One notification is broadcast per flush, and none when the batch is empty.
			if (size > 0) {
				SendBroadcastMsg.getInstance().sendNotifyMsg();
			}
			offmsglist.clear();
		}
		// Only the msg_id passed to this call is acknowledged. The ids read from buffered bundles
		// are not acknowledged in the loop.
		if (msg_id != -1)
			CallPlatformIImpl.getInstance().wy_offlinemsg_ack(msg_id);
	}

	// 20481：离线声音消息处理
	@Override
	public void businessoffline_20481_process(Bundle bundle, int time,
			int statuscode, String fileowner, String fkey, long msg_id,
			long uidfrom) {
		// The download URL is built from the share-service base, the owner and the key, and then
		// passed as the data argument. The duplicate check in business_119_process therefore
		// compares against this URL.
		String url = String.format("%sofs/down.php?uid=%s&k=%s",
				Configuration.SHARE_FILE_SERVICE_URL, fileowner, fkey);
		business_119_process(bundle, time, statuscode, url, msg_id, uidfrom);
	}

	// 修改个人签名
	@Override
	public void business_30010_process(long fid, String signtxt) {
		if (GlobalVariable.getInstance().getCurrentUser() != null) {
			// A change to the user's own signature updates the in-memory current user and saves
			// it. For anyone else, the cache is tried first, then the database keyed by (own uid,
			// fid); an unknown user is ignored. Nothing happens while no current user is set.
			if (GlobalVariable.getInstance().getUid() == fid) {// 自己的修改
				if (GlobalVariable.getInstance().getCurrentUser() != null) {
					GlobalVariable.getInstance().getCurrentUser()
							.setSign(signtxt);
					DaoFactory
							.getInstance()
							.getUserInfoDAO()
							.updateUserInfo(
									GlobalVariable.getInstance()
											.getCurrentUser());
				}
			} else {// 别人的修改
				User user = UserCacheManager.getInstance().getUser(fid);
				if (user == null)
					user = DaoFactory
							.getInstance()
							.getUserInfoDAO()
							.findUserInfo(
									GlobalVariable.getInstance().getUid(), fid);
				if (user != null) {
					user.setSign(signtxt);
					DaoFactory.getInstance().getUserInfoDAO()
							.updateUserInfo(user);
				}
			}
		}
	}

	// 更新头像
	@Override
	public void business_30011_process(long uid, int sysavatar) {
		// The user's own avatar goes through the profile image cache manager with its URL. For
		// other users the sysavatar field is saved only when the user is cached, but the in-memory
		// image cache for that uid is cleared either way.
		if (uid == GlobalVariable.getInstance().getUid()) {// 自己的修改
			String url = GlobalVariable.getInstance().getImageUrl(uid);
			UApplication.getmProfileHeadImageCacheManager().changeMyImage(uid,
					url, sysavatar);
		} else {// 别人的修改
			User user = UserCacheManager.getInstance().getUser(uid);
			// 更新数据库字段 sysavatar
			if (user != null) {
				user.setSysavatar(sysavatar);
				DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(user);
			}
			// 清空内存中用户头像的缓存数据
			UApplication.getmProfileHeadImageCacheManager().clearCacheByUid(uid);
		}
	}

	// 多点消息处理
	@Override
	public void business_31_process(String data, long uinfrom, int time,
			int type, long ackid, long mulptid) {

		// 判断消息内容是否为空
		if (data == null)
			return;

		// 类型193不处理；消息已经接收过则只回执
		if (type == 193) {
		} else if (ChatDaoFactory.getInstance().getChatRecordDao().isExists(
				time, ackid, uinfrom, data)) {
			// A duplicate multipoint message is only acknowledged. A new one is acknowledged only
			// after the database insert returns a record, so type 193, type 100 and failed inserts
			// get no ack.
			CallPlatformIImpl.getInstance().wy_multpoint_msg_ack(uinfrom,
					mulptid, ackid);
		} else {

			String generateId = CommUtil.generate();
			ImsMessage message = MessageHelper.getMessage(type, uinfrom, -1,
					time, mulptid, ackid, data);
			message.setGenerateId(generateId);
			if (message.getType() != 100) {
				ChatRecord record = ReceiveA2AMessagePro.insertmsg2database(
						uinfrom, time, data, type, ackid, generateId);
				if (record != null) {
					MessageReceiveHandler.A2AMsgHandler(message);
					CallPlatformIImpl.getInstance().wy_multpoint_msg_ack(
							uinfrom, mulptid, ackid);
				}
			}
		}
	}

	// 接收自己其他端发出去的消息
	@Override
	public void business_36868_process(String data, long uinfrom, int time,
			int type) {

		// 自己发出去的消息 msg_id 设置成随机数 -1可能有冲突
		long ackid = CommUtil.generateLong();

		// 消息已经接收过。
		if (ChatDaoFactory.getInstance().getChatRecordDao().isExists(time,
				ackid, uinfrom, data)) {

		} else if (type == 3
				|| type == 1
				|| type == 65
				|| type == 195) {
			// 不接受的消息类型 没有处理
		} else {// 发给别人的消息
			// The message is built with sender -1 and receiver uinfrom, so it is recorded as sent
			// by this user to uinfrom. insertmsg2databasemuti stores it. Types 3, 1, 65 and 195
			// were filtered out above.
			String generateId = CommUtil.generate();
			ImsMessage message = MessageHelper.getMessage(type, -1, uinfrom,
					time, -1, ackid, data);
			message.setGenerateId(generateId);
			if (message.getType() != 100) {
				ChatRecord record = ReceiveA2AMessagePro
						.insertmsg2databasemuti(uinfrom, time, data, type,
								ackid, generateId);
				if (record != null) {
					MessageReceiveHandler.A2AMsgHandler(message);
				}
			}
		}
	}

	@Override
	public void business_appjsondata(String groupKey, int groupType,
			long msgid, int msg_type, int msg_time, String content,
			boolean issendnotify) {
		// Sender 0 is used for both the duplicate check and the insert, because this call carries
		// no sender uid.
		long uinfrom = 0;
		// 数据为空
		if (TextHelper.isNullEmpty(content))
			return;
		// 消息已经接收过。
		if (ChatDaoFactory
				.getInstance()
				.getChatRecordDao()
				.isExists(msg_time, msgid, uinfrom,
						content))
			return;

		ImsMessage message = MessageHelper.getMessage(msg_type, uinfrom, -1,
				msg_time, 0, msgid, content);

		String generateId = CommUtil.generate();

		message.setGenerateId(generateId);

		// Unlike the other receive paths, only type 100 messages are processed here.
		if (message.getType() == 100) {

			ChatRecord record = ReceiveA2AMessagePro.insertmsg2database(
					uinfrom, msg_time, content, msg_type, msgid, generateId);
			if (record != null) {
				// 插入数据库成功，发送APP返回ACK
				MessageReceiveHandler.JSONMsgHandler(message, issendnotify);
				// The group ack is sent only after the record is stored and the JSON handler has
				// run.
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_msg(groupKey,
						groupType, msgid);
			}
		}
	}

	// 接收到群服务器返回的更改状态通知消息
	@Override
	public void changeStatusNotify(int statusId) {
		// 状态为0时清理群组内存数据
		if (statusId == 0) {
			// Status 0 drops cached group keys and group counts. Other status ids are ignored.
			GroupVariable.clearGroupKeys();
			ImsSendGroupCommand.getInstance().clearGroupCount();
		}
	}

	// 取得Blowfish密钥
	@Override
	public String getBlowfish() {
		// As a side effect, the last user's system configuration is restored when it is missing.
		if (GlobalVariable.getInstance().getSysconfiguration() == null)
			GlobalVariable.getInstance().setSysconfiguration(
					OapLoginManager.getInstance().getLastUserSysconfig());
		return "";
	}

	// 取得Ticket密钥
	@Override
	public String getTicket() {
		return "";
	}

	// 清除登陆中断标志
	@Override
	public void setloginStopFlag() {
		// Sets the flag to false. loginByUap and getFriendListInformation stop early while it is
		// true.
		GlobalVariable.getInstance().setLoginStopFlag(false);
	}

	// 获取登陆中断标志
	@Override
	public boolean getloginStopFlag() {
		return GlobalVariable.getInstance().isLoginStopFlag();
	}

	// 设置用户状态信息 cmd 39 53 group cmd 51 friend
	@Override
	public void setFriendStatus(Bundle bundle) {
		// The bundle must not be null. A cmd other than 39, 51 or 53 is ignored.
		int cmd = bundle.getInt("cmd");
		switch (cmd) {
		case 39:
			StatusCacheManager.getInstance().setStatusListByCMD_39(bundle);
			break;
		case 51:
			StatusCacheManager.getInstance().setFriendStatus(bundle);
			break;
		case 53:// 批量获取非好友头像在线状态
			StatusCacheManager.getInstance().setStatusListByCMD_53(bundle);
			break;
		}
	}

	// 处理未ACK消息
	@Override
	public void dealNoAckMsg(String generateId) {
		// The failed message is marked in the last-message cache and in both the single and group
		// record tables by its generate id. The id is then added to the no-ack list, and the UI is
		// notified.
		LastMessageCache.getInstance().setFailLastMessageCache(generateId);
		ChatDaoFactory.getInstance().getChatRecordDao()
				.updateChatRecordBySeq(generateId);
		ChatDaoFactory.getInstance().getChatGroupRecordDao()
				.updateChatGroupRecordBySeq(generateId);
		ChatGlobalVariable.getInstance().getNoAckMsgList().add(generateId);
		SendBroadcastMsg.getInstance().sendNotifySendMsgFail();
	}

	// 判断后台登录和内存回收标识
	@Override
	public boolean isLogORMemoryRecy() {
		// The order of the || checks matters: the null test on the configuration must run before
		// getUapUid is read.
		return GlobalVariable.getInstance().isBlockNetAvailreconnetFlag()
				|| GlobalVariable.getInstance().getSysconfiguration() == null
				|| (GlobalVariable.getInstance().getSysconfiguration()
						.getUapUid() == 0);
	}

	/*************************************** uap进行登陆主要因慈方法 ********************************************/
	/**
	 * 
	 * @param cmd
	 *            登陆验证返回CMD
	 * @param firstPramameter
	 *            返回参数1
	 * @param secondPramameter
	 *            返回参数2
	 * 
	 *            {@link OapLoginManager}
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean loginByUap(int cmd, String firstPramameter,
			String secondPramameter, int logintype) {

		// loginauthentication fills sExtInfo, which is then passed on as a string to the success
		// callback.
		boolean flag = true;
		StringBuilder sExtInfo = new StringBuilder();
		// When a stop was requested, the method returns false without touching any state.
		if (getloginStopFlag()) {
			return false;
		}
		// Login types 4, 5 and 7 skip authentication and go straight to the profile step.
		switch (logintype) {
		case 4:
		case 5:
		case 7:
			getFriendListInformation(logintype, sExtInfo.toString());
			break;
		default:
			// Only cmd 502 authenticates. Any other cmd goes straight to the profile step.
			if (cmd == 502) {
				try {
					if (GlobalVariable.getInstance().getCurrentUser() == null) {
						// 进行了imlogin内存登陆验证
						LoginManager.loginauthentication(GlobalVariable
								.getInstance().getSysconfiguration(),
								sExtInfo);
						getFriendListInformation(logintype, sExtInfo.toString());
					} else if (GlobalVariable.getInstance().getCurrentUser()
							.getFriend_updatetime() == -1) {
						// friend_updatetime -1 is set before groups are fetched and reset to 0
						// afterwards, so -1 here means an earlier first fetch did not finish.
						// Setting isgetall to 1 makes getFriendListInformation take its
						// first-fetch branch again.
						try {
							LoginManager
									.loginauthentication(GlobalVariable
											.getInstance()
											.getSysconfiguration(), sExtInfo);
							GlobalVariable.getInstance().getCurrentUser()
									.setIsgetall(1);

							getFriendListInformation(logintype, sExtInfo.toString());
						} catch (HttpException e) {// 登陆失败 接收到启动登陆错误
							// On this failure, login type 1 falls back to the friend data stored
							// in the database before failure is reported.
							if (logintype == 1)
							{
								// 加载数据库中的历史数据
								GlobalVariable.getInstance().initFriendValueByDB();
							}
							LoginCallbackListener.onLoginFailProcess(e
									.getStatusCode());
							flag = false;
						}
					} else {
						getFriendListInformation(logintype, sExtInfo.toString());
					}

				} catch (HttpException e1) {
					Log.e(TAG, "authentication HttpException");
					LoginCallbackListener.onLoginFailProcess(e1.getStatusCode());
					e1.printStackTrace();
					flag = false;
				}
			} else {
				getFriendListInformation(logintype, sExtInfo.toString());
			}

			break;
		}

		return flag;
	}

	private boolean getFriendListInformation(int logintype, String sExtInfo) {

		boolean flag = true;
		// Type 4 only sets the update flag to true, and types 5, 7 and 8 only set it to false.
		// Every other type runs the full profile path below.
		switch (logintype) {
		case 4:
			GlobalVariable.getInstance().setGetUpdateInfoFlag(true);
			break;
		case 5:
		case 7:
		case 8:
			GlobalVariable.getInstance().setGetUpdateInfoFlag(false);
			break;
		default:
			GlobalVariable.getInstance().setGetUpdateInfoFlag(false);
			if (logintype != 0) {
				GlobalVariable.getInstance().setGetInformationFlag(false);
			}
			// A stop request aborts the path unless the login type is 2.
			if (getloginStopFlag() && logintype != 2) {
				flag = false;
				break;
			}
			try {
				if (GlobalVariable.getInstance().getCurrentUser() != null
						&& GlobalVariable.getInstance().getCurrentUser()
								.getIsgetall() != 1) {
					if (logintype == 0
							&& !GlobalVariable.getInstance()
									.isGetInformationFlag()) {
						Log.v(TAG, "not need to get update Info");
					} else {
						// Type 2 rebuilds global state from the database and reports success
						// before the update flag is set.
						if (logintype == 2) {
							GlobalVariable.getInstance().clear();
							GlobalVariable.getInstance().initFriendValueByDB();
							LoginCallbackListener.onLoginSuccessProcess(sExtInfo);
						}
						GlobalVariable.getInstance().setGetUpdateInfoFlag(true);
					}
				} else {
					Log.v(TAG, "First access to user's information");
					if (GlobalVariable.getInstance().getCurrentUser() == null) {
						LoginManager.getMyInformation(GlobalVariable
								.getInstance().getSysconfiguration()
								.getUapUid());

					}
					// If the user is still null after the fetch attempt, failure code 405 is
					// reported and the method returns false.
					if (GlobalVariable.getInstance().getCurrentUser() == null) {
						Log.e(TAG, "get user data is empty");
						LoginCallbackListener
								.onLoginFailProcess(405);
						return false;
					}
					// 读取一般用户信息处理
					GlobalVariable.getInstance().getCurrentUser()
							.setIsgetall(0);
					// friend_updatetime -1 is saved as a marker before the groups are fetched.
					// loginByUap treats it as an unfinished first fetch.
					GlobalVariable.getInstance().getCurrentUser()
							.setFriend_updatetime(-1);
					DaoFactory
							.getInstance()
							.getUserInfoDAO()
							.insertUserInfo(
									GlobalVariable.getInstance()
											.getCurrentUser());

					if (getloginStopFlag() && logintype != 2) {
						flag = false;
						break;
					}
					if (logintype == 2) {
						GlobalVariable.getInstance().clear();
					}
					GlobalVariable.getInstance().onlyInitFriendGroup(true);
					Log.v(TAG, "第一次取群组资料");
					GlobalVariable.getInstance().initGroups();// 获取群信息

					// 防止重复获取逻辑，如果中途断线，需要在重登陆后再次获取。
					GlobalVariable.getInstance().getCurrentUser()
							.setFriend_updatetime(0);
					DaoFactory
							.getInstance()
							.getUserInfoDAO()
							.updateUserInfo(
									GlobalVariable.getInstance()
											.getCurrentUser());

					// 登陆反馈
					LoginCallbackListener.onLoginSuccessProcess(sExtInfo
							.toString());

					// Friend values are initialised only after success has been reported to the
					// listener.
					GlobalVariable.getInstance().initFriendValue(true);
				}
			} catch (HttpException e) {// 登陆失败 接收到启动登陆错误
				Log.e(TAG, "get user data HttpException");
				LoginCallbackListener.onLoginFailProcess(e.getStatusCode());
				e.printStackTrace();
				flag = false;
			}
			break;
		}
		return flag;
	}

	@Override
	public void loginFailDealMsglist() {

		for (ImsMessage imsMessage : ChatGlobalVariable.getInstance()
				.getOmsMsgList()) {
			// Each queued message is failed as in dealNoAckMsg, with one failure broadcast per
			// message. The list is emptied afterwards, so loginSucess will not resend these
			// messages.
			String generateId = imsMessage.getGenerateId();
			LastMessageCache.getInstance().setFailLastMessageCache(generateId);
			ChatDaoFactory.getInstance().getChatRecordDao()
					.updateChatRecordBySeq(generateId);
			ChatDaoFactory.getInstance().getChatGroupRecordDao()
					.updateChatGroupRecordBySeq(generateId);
			ChatGlobalVariable.getInstance().getNoAckMsgList().add(generateId);
			SendBroadcastMsg.getInstance().sendNotifySendMsgFail();
		}
		ChatGlobalVariable.getInstance().getOmsMsgList().clear();
	}
}
