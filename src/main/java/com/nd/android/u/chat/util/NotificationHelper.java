/*
 * Turns incoming chat messages into status-bar notifications and an optional popup activity.
 * notifyNewMessage reads the unread count, polls one message from MessageCache and chooses the
 * ticker text, icon and intent action from its status, type and session type.
 * showMessageNotification then posts it under the R.string.app_name id. A message for the
 * conversation already open gets only a vibrate-only notification under a second id. The singleton
 * reuses its Notification objects, Intent and last-notify time, so each call changes shared state.
 */
package com.nd.android.u.chat.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.core.AppConfig;
import com.nd.android.core.RuntimeState;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.NotifySettings;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.chat.ui.PopMessageActivity;

/**
 * 通知辅助类。
 * 
 */
public class NotificationHelper {
	/**
	 * Reused for every message, so flags and defaults set with |= carry over to later posts.
	 */
	private Notification chatNotification;
	private Notification systemNotification;
	private PendingIntent pendingIntent;
	private NotificationManager notificationManager;
	private Intent intent;
	/**
	 * Starts at 0, so the first message always cancels any earlier notification first.
	 */
	private long lastNotifyTime;

	/**
	 * Built when the class loads, so ChatGlobals.appContext must be set before the class is first
	 * used.
	 */
	private static NotificationHelper instance = new NotificationHelper();

	private NotificationHelper() {
		chatNotification = new Notification();
		systemNotification = new Notification();
		notificationManager = (NotificationManager) ChatGlobals.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		intent = new Intent();
	}

	public static NotificationHelper getInstance() {
		if (null != NotificationHelper.instance) {
			return NotificationHelper.instance;
		} else {
			NotificationHelper.instance = new NotificationHelper();
			return NotificationHelper.instance;
		}
	}

	/**
	 * 设置消息通知的参数
	 * 
	 * @param icon
	 *            : 通知栏图标
	 * @param tickerText
	 *            : 作为通知标题
	 * @param nullCount
	 *            : 未读消息数
	 * */
	private void configureNotification(int icon, String tickerText,
			int nullCount) {
		chatNotification.icon = icon;
		chatNotification.tickerText = tickerText;
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		chatNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		chatNotification.when = System.currentTimeMillis();
	}

	/**
	 * 显示短消息通知。
	 * 
	 * @param icon
	 *            : 类目icon
	 * @param tickerText
	 *            : 类目名称
	 * @param nullCount
	 *            : 未读消息条数
	 * @param subTicker
	 *            : 未读消息内容，通常是最后一条消息
	 */
	private void showMessageNotification(int icon, String tickerText,
			int nullCount, String subTicker) {

		// More than two seconds since the last reset cancels the old notification and starts a new
		// window. A gap of 3,000 ms gives 3 and cancels, while 2,000 ms gives 2, so the post
		// replaces the old one under the same id.
		if (CommonUtil.secondsBetween(System.currentTimeMillis(),
				lastNotifyTime) > 2) {
			cancelNotification();
			lastNotifyTime = System.currentTimeMillis();
		}
		// Only the target class is set here. The action was already set on the shared intent by
		// notifyNewMessage.
		intent.setClass(ChatGlobals.appContext, RuntimeState.getActivityClass());
		// With request code 0 and FLAG_UPDATE_CURRENT, the existing PendingIntent is reused with
		// this intent's extras.
		pendingIntent = PendingIntent.getBroadcast(
				ChatGlobals.appContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		configureNotification(icon, tickerText, nullCount);
		if (NotifySettings.soundEnabled) {
			chatNotification.sound = Uri.parse("android.resource://"
					+ ChatGlobals.appContext.getPackageName() + "/"
					+ R.raw.breeding); // 声音
		} else {
			chatNotification.sound = null;
		}
		if (NotifySettings.vibrateEnabled) {
			chatNotification.defaults |= Notification.DEFAULT_VIBRATE;
		} else {
			// Clears only the DEFAULT_VIBRATE bit (value 2) and keeps the lower default flags.
			chatNotification.defaults = (chatNotification.defaults & 0xfffd);
		}
		chatNotification.setLatestEventInfo(ChatGlobals.appContext, "有"
				+ nullCount + "条未读消息", subTicker, pendingIntent);
		// The fixed id means each new message replaces the previous chat notification.
		notificationManager.notify(R.string.app_name, chatNotification);
	}

	/**
	 * 短消息提醒，仅震动提醒，通过设置控制是否提醒
	 * */
	public void showSystemNotification() {
		if (NotifySettings.vibrateEnabled) {
			try {
				PendingIntent pt = PendingIntent.getActivity(
						ChatGlobals.appContext, 0, null, 0);
				pendingIntent = pt;
				systemNotification.defaults |= Notification.DEFAULT_VIBRATE;
				// The id R.string.app_name + 1 keeps this separate from the chat notification, so
				// cancelNotification leaves it in place.
				notificationManager
						.notify(R.string.app_name + 1, systemNotification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示一条短消息
	 * */
	public void notifyNewMessage() {
		// Muted returns before polling, so the message stays in MessageCache.
		if (ContactManager.getInstance().isMuted())
			return;

		// With notifications off, only the popup path runs, and that path polls a message itself.
		if (null == ChatGlobals.appContext || false == NotifySettings.notifyEnabled) {
			popMessageIfForeground();
			return;
		}

		String contentText = "";
		// The count is read before polling, so it includes the polled message: three queued
		// messages give "有3条未读消息".
		int nullCount = MessageCache.getInstance().size();
		ImsMessage message = MessageCache.getInstance().poll();
		if (null == message) {
			return;
		}
		// 应用消息
		if (message.getType() == 100) {
			int id = R.drawable.uu_6;
			intent.setAction(AppConfig.appAction);
			showMessageNotification(id, "收到1条应用消息", nullCount, message.getBody());
			return;
		}
		if (message.getFromUid() == ChatGlobals.userId) {
			contentText = "其它登录点发来1条消息";
		} else {
			// Status 0 names the sender. Otherwise the session type is compared with
			// TransferSpec.getChunkSize, getVersion and getRetryLimit to label the group, the
			// discussion group or the department/class group.
			if (message.getStatus() == 0) {
				contentText = ContactManager.getInstance().getUserName(message.getFromUid())
						+ "发来1条消息";
			} else {
				MessageInfo mInfo = new MessageInfo();
				int deptId = message.getDeliveryCount();
				if (message.getSessionType() == TransferSpec.getChunkSize()) {
					contentText = "群 " + ContactManager.getInstance().getGroupName(message.getGroupId())
							+ " 发来1条消息";
				} else if (message.getSessionType() == TransferSpec.getVersion()) {
					contentText = "讨论组 "
							+ ContactManager.getInstance().getGroupName(message.getGroupId())
							+ " 发来1条消息";
				} else if (message.getSessionType() == TransferSpec.getRetryLimit()) {
					// A nonzero delivery count is used as a department id with type 2. Otherwise
					// the message count is the class id, and its message type is read only when
					// that id is nonzero.
					if (deptId != 0) {
						mInfo.setDeptId(deptId);
						mInfo.setType(2);
					} else {
						int classId = message.getMessageCount();
						int classType = 0;

						if (classId != 0) {
							classType = message.getMessageType();
						}
						mInfo.setClassId(classId);
						mInfo.setClassType(classType);
					}
					contentText = "群 "
							+ ContactManager.getInstance().getDeptGroupName(mInfo)
							+ " 发来1条消息";
				}
			}
		}

		int id = R.drawable.message_normal;

		// For status 1, subtypes 0 and 20480 use msgAction unless checkSettings has already sent a
		// vibrate-only alert. Other subtypes are labelled "系统消息".
		if (message.getStatus() == 1) { // 系统消息
			switch (message.getSubType()) {
			case 0:
			case 20480:
				if (checkSettings(message)) {
					return;
				}
				id = R.drawable.uu_6;
				intent.setAction(AppConfig.msgAction);
				break;
			default:
				contentText = "系统消息";
				intent.setAction(AppConfig.sysAction);
			}
		} else {
			switch (message.getType()) {
			case 0:
			case 100:
			case 564:
			case 20480:
				// A message from the contact whose chat is open only vibrates, and the method
				// returns before any popup.
				if (null != ChatGlobals.chatSettings
						&& message.getFriendId() == ChatGlobals.chatSettings.getContactUid()) {
					showSystemNotification();
					return;
				}
				id = R.drawable.uu_6;
				intent.setAction(AppConfig.msgAction);
				break;
			default:
				contentText = "系统消息";
				intent.setAction(AppConfig.sysAction);
			}
		}
		showMessageNotification(id, contentText, nullCount,
				message.getSummary());
		// The popup reuses this message instead of polling another from the cache.
		popMessageIfForeground(message);
	}

	// 消息属于当前会话时只做震动提醒，返回是否已提醒
	private boolean checkSettings(ImsMessage message) {
		if (null != ChatGlobals.chatSettings) {
			switch (ChatGlobals.chatSettings.getType()) {
			case 1:
			case 4:
				if (message.getGroupId() == ChatGlobals.chatSettings.getGroupId()) {
					showSystemNotification();
					return true;
				}
				break;
			case 2:
				if (message.getSessionType() == TransferSpec
						.getRetryLimit()
						&& message.getDeliveryCount() == ChatGlobals.chatSettings
								.getDeptId()) {
					showSystemNotification();
					return true;
				}
				break;
			case 3:
				if (message.getSessionType() == TransferSpec
						.getRetryLimit()
						&& message.getMessageCount() == ChatGlobals.chatSettings
								.getClassId()
						&& message.getMessageType() == ChatGlobals.chatSettings
								.getClassType()) {
					showSystemNotification();
					return true;
				}
				break;
			}
		}
		return false;

	}

	/**
	 * 弹出消息窗口
	 */
	protected void popMessageIfForeground() {
		popMessageIfForeground(null);
	}

	private void popMessageIfForeground(ImsMessage message) {
		// A popup needs popups enabled and AppStateUtil not blocking them.
		if (!NotifySettings.popupEnabled) {
			return;
		}
		if (AppStateUtil.isPopupBlocked(ChatGlobals.appContext)) {
			return;
		}

		// Uses the message already shown, or polls one from MessageCache when none was given.
		ImsMessage tempMessage = null != message ? message : MessageCache.getInstance().poll();
		if (null == tempMessage) {
			return;
		}

		Intent listIntent = new Intent();
		// NEW_TASK is required to start an activity from the application context. CLEAR_TOP with
		// SINGLE_TOP reuses a running PopMessageActivity.
		listIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Only type 0 messages with subtype 0 or 20480 open the popup.
		if (tempMessage.getType() == 0 && (tempMessage.getSubType() == 0 || tempMessage.getSubType() == 20480)) {
			listIntent.setClass(ChatGlobals.appContext, PopMessageActivity.class);
			ChatGlobals.appContext.startActivity(listIntent);
		}
	}

	/**
	 * Removes both the chat notification and the vibrate-only one.
	 */
	public void cancelAll() {
		if (null != notificationManager) {
			try {
				notificationManager.cancelAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes only the chat notification id, not the vibrate-only one.
	 */
	public void cancelNotification() {
		if (null != notificationManager) {
			try {
				notificationManager.cancel(R.string.app_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dismissNotification() {
		cancelNotification();
	}
}
