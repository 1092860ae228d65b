/*
 * Turns the message at the head of MessageQueue into a status-bar notification, a vibration or a
 * pop-up activity, through one process-wide instance that wraps the system NotificationManager.
 * notifyMsg picks ticker text, icon and broadcast action from the message type and group type.
 * When a chat message belongs to the conversation now open, it only vibrates; otherwise it calls
 * showSmsNotify and then popupWindow. showSmsNotify reuses one Notification and one Intent held in
 * fields, so bits set by an earlier call stay unless cleared. Message notifications use id
 * R.string.app_name, and the vibrate-only one uses that id plus one.
 */
package com.nd.android.u.chat.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.u.Configuration;
import com.nd.android.u.IMSConfiguration;
import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.ChatFunctionParam;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.chat.ui.PopMessageActivity;

/**
 * 消息通知相关类
 *
 */
public class NotificationMsg {
	private static final String TAG = "NotificationMsg";
	/**
	 * Reused for every message notification; its defaults and flags are only OR'd or masked and
	 * never reset, so they carry over between calls.
	 */
	private Notification myNoti = new Notification();
	/**
	 * Posted under id R.string.app_name + 1 so a vibration never replaces the message
	 * notification; DEFAULT_VIBRATE is OR'd in and never cleared.
	 */
	private Notification myNotivibrate = new Notification();
	private NotificationManager myNotiManager;
	private PendingIntent appIntent;
	/**
	 * Created during class initialization, which runs the constructor, so
	 * ChatConfiguration.mContext must be set before this class is first touched.
	 */
	private static NotificationMsg instance = new NotificationMsg();//new一个新的类实例
	/**
	 * The action is set in notifyMsg and the target class in showSmsNotify before it is wrapped as
	 * a broadcast PendingIntent.
	 */
	private Intent notifyIntent = new Intent();// 发送广播
	/**
	 * Zero at start and updated only when showSmsNotify cancels the old notification, so it marks
	 * the start of the current two-second window.
	 */
	private long lastNotiTime;// 上次通知时间
	public static NotificationMsg getInstance() {
		if(instance!=null){
			return instance;
		}else{
			instance = new NotificationMsg();
			return instance;
		}
	}
	private NotificationMsg() {
		myNotiManager = (NotificationManager) ChatConfiguration.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * Called when an incoming message belongs to the open chat; it does nothing unless
	 * isVibratePrompt is set, and it prints and swallows any exception.
	 */
	public void notifyChattingVibrate(){
		boolean isProds=ChatFunctionParam.isVibratePrompt;
		if(isProds){
			try{
				appIntent=PendingIntent.getActivity(ChatConfiguration.mContext, 0,null, 0);
				myNotivibrate.defaults|=Notification.DEFAULT_VIBRATE;
				myNotiManager.notify(R.string.app_name+1, myNotivibrate);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void notifyMsg() {
		//当状态为后台时直接返回
		final ObtainDetailProxy datamodel = ObtainDetailProxy.getInstance();
		// Background mode skips everything, including the pop-up.
		if(datamodel.getBackgroundMsg()){return;}
		// When the context is null or new-message notifications are off, only popupWindow runs.
		if (ChatConfiguration.mContext != null&&ChatFunctionParam.isNewMsgNotification) {// 判断是否是新消息通知
			// 显示新消息到通知栏
			String t = "";
			int icon;
			// The count goes into the title, so 3 gives "有3条未读消息".
			int msgcount = MessageQueue.getInstance().getMessageCount();
			ImsMessage msg = MessageQueue.getInstance().getMessage();
			// An empty queue gives no notification and no pop-up.
			if(msg != null){

				// Type 100 is shown with getText and skips both the open-chat check and
				// popupWindow.
				if(msg.getType() == 100)//此消息为应用通知
				{
					t = "收到1条应用消息";
					icon = R.drawable.uu_6 ;
					notifyIntent.setAction(Configuration.APPACTION);
					showSmsNotify(icon, t, msgcount,msg.getText());
				}

				else
				{
					// The own uid as sender means the message came from another login of the same
					// account.
					if (msg.getFromUid() == ChatConfiguration.mUid) {// 其它端点发消息，针对手机端而言
						t = "其它登录点发来1条消息";
					} else {
						if (msg.getIsGroupMsg() == 0) {
							t = datamodel.getUserName(msg.getFromUid())+"发来1条消息";
						} else {
							// Filled only for department groups, so getGroupName can resolve the
							// name by department id (type 2) or by class id and class type.
							Contact newContact = new Contact();
							int deptid = msg.getDeptid();
							if (msg.getGroupType() == ChatGroup.getNormalGroupType()) {
								t = "群 "+datamodel.getGroupNameByGid(msg.getGid())+" 发来1条消息";
							} else if (msg.getGroupType() == ChatGroup.getDiscussionGroupType()){
								t = "讨论组 "+datamodel.getGroupNameByGid(msg.getGid())+" 发来1条消息";
							} else if (msg.getGroupType() == ChatGroup.getDepartGroupType()) {
								if (deptid != 0) {
									newContact.setDeptid(deptid);
									newContact.setType(2);
								} else {
									int classid=msg.getClassid();
									int type=(classid==0)?0:msg.getClassType();
									newContact.setClassid(classid);
									newContact.setClassType(type);
								}
								t = "群 "+datamodel.getGroupName(newContact)+" 发来1条消息";
							}

						}
					}
					if(msg.isGroupMsg == 1){
						int type = msg.getGroupMsgType();
						// Group message types 0 and 20480 count as chat messages; any other type
						// replaces the text with "系统消息" and uses the system action and icon.
						switch(type){
						case 0:
						case 20480:
							//如果当前聊天窗口是此群,无通知,震动;否则通知
							if(ChatConfiguration.mCurrentChatContact != null){
								int contactype = ChatConfiguration.mCurrentChatContact.getType();
								// Contact types 1 and 4 match on gid, 2 on department id, and 3 on
								// class id plus class type; a match vibrates and returns, so there
								// is no notification or pop-up.
								switch(contactype){
								case 1: case 4:
									if(msg.getGid()==ChatConfiguration.mCurrentChatContact.getGid()){
										notifyChattingVibrate();
										return;
									}
									break;
								case 2:
									if(msg.getGroupType() == ChatGroup.getDepartGroupType() && msg.getDeptid() == ChatConfiguration.mCurrentChatContact.getDeptid()){
										notifyChattingVibrate();
										return;
									}
									break;
								case 3:
									if(msg.getGroupType() == ChatGroup.getDepartGroupType() && msg.getClassid() == ChatConfiguration.mCurrentChatContact.getClassid()
											&& msg.getClassType() == ChatConfiguration.mCurrentChatContact.getClassType()){
										notifyChattingVibrate();
										return;
									}
									break;
								default:
									break;
								}									
							}
							notifyIntent.setAction(Configuration.MSGACTION);
							icon = R.drawable.uu_6;
							break;
						default://其他的都按照系统消息
							notifyIntent.setAction(Configuration.SYSACTION);
							icon = R.drawable.message_normal;
							t = "系统消息";
							break;
						}
					}else{
						int msgnettype = msg.getType();
						switch(msgnettype){
						case 0:case 100:
						case 564:case 20480:
							//如果当前聊天窗口是此好友,无通知,震动;否则通知
							if(ChatConfiguration.mCurrentChatContact != null){
								// A match on friend id vibrates only and returns before any
								// notification.
								if(msg.getFriendId() == ChatConfiguration.mCurrentChatContact.getFid()){
									notifyChattingVibrate();
									return;
								}
							}
							notifyIntent.setAction(Configuration.MSGACTION);
							icon = R.drawable.uu_6;
							break;
						default://其他的都按照系统消息
							notifyIntent.setAction(Configuration.SYSACTION);
							icon = R.drawable.message_normal;
							t = "系统消息";
							break;
						}
					}

					showSmsNotify(icon, t, msgcount,msg.getDescribeText());
					popupWindow();
				}
			}
		} else {
			popupWindow();
		}
	}
	private String getNotifyMessageContent(ImsMessage msg){
		return "";
	}
	private void showSmsNotify(int iconResid, String bodyText, int count, String content) {
		// If more than 2, as CommUtil.getSecondsTween measures, has passed since the last reset,
		// the old notification is cancelled and the clock restarted; within the window the same id
		// is updated in place.
		if(CommUtil.getSecondsTween( System.currentTimeMillis(), lastNotiTime)>2){
			cancelMsgNotify();
			lastNotiTime = System.currentTimeMillis();
		}
		notifyIntent.setClass(ChatConfiguration.mContext, IMSConfiguration.getCLS());
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// intent on each call.
		appIntent = PendingIntent.getBroadcast(ChatConfiguration.mContext, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		setNotifyParameter(iconResid, bodyText, count);
		
		Uri uri;
		// The bundled raw sound plays only when isSilent is true; otherwise the sound is cleared.
		if(ChatFunctionParam.isSilent){
			uri = Uri.parse("android.resource://" + ChatConfiguration.mContext.getPackageName()
					+ "/" + R.raw.breeding);
			myNoti.sound = uri;
		} else {
			myNoti.sound = null;
		}
		
		if(ChatFunctionParam.isVibratePrompt){
			myNoti.defaults |= Notification.DEFAULT_VIBRATE;
		}else{
			// The mask 0xfffd clears bit 1, DEFAULT_VIBRATE (2), so defaults 3 (sound plus
			// vibrate) becomes 1; it also clears every bit above 15.
			myNoti.defaults &= 0xfffd;
		}
		
		myNoti.setLatestEventInfo(ChatConfiguration.mContext, "有" + count + "条未读消息", content, appIntent);
		// Uses the same id as cancelMsgNotify, so each post replaces the previous message
		// notification.
		myNotiManager.notify(R.string.app_name, myNoti);
	}

	protected void popupWindow() {

		// Needs push pop-ups enabled and PackUtils.isTopActivity to return false.
		if (ChatFunctionParam.isPushMsgWindows&&!PackUtils.isTopActivity(ChatConfiguration.mContext)) {
			ImsMessage msg = MessageQueue.getInstance().getMessage();
			// 启动弹出提示 activity
			Intent intent = new Intent();
			
			// NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TOP with
			// SINGLE_TOP reuses an existing PopMessageActivity instead of stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					|Intent.FLAG_ACTIVITY_CLEAR_TOP
					|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// Only type 0 with group message type 0 or 20480 gets past this check; an empty queue
			// returns here.
			if (msg == null || msg.getType() != 0 || (msg.getGroupMsgType() != 0 && msg.getGroupMsgType() != 20480)) {
				return;
			}
			intent.setClass(ChatConfiguration.mContext, PopMessageActivity.class);
			ChatConfiguration.mContext.startActivity(intent);
		}
	}

	/**
	 * 设置通知参数
	 * 
	 * @param iconResid
	 * @param bodyText
	 */
	private void setNotifyParameter(int iconResid, String bodyText, int count) {
		myNoti.icon = iconResid;
		myNoti.tickerText = bodyText;
		// AUTO_CANCEL dismisses the notification when it is tapped.
		myNoti.flags |= Notification.FLAG_AUTO_CANCEL;
		myNoti.when = System.currentTimeMillis();
	}

	/**
	 * 取消所有的通知
	 */
	public void cancelNotify() {
		if (myNotiManager != null) {
			try{
				// Cancels every notification of this app, including the vibrate-only one; failures
				// are printed and ignored.
				myNotiManager.cancelAll();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void cancelMsgNotify(){
		if (myNotiManager != null) {
			try{
				// Cancels only the message notification id and leaves the vibrate one.
				myNotiManager.cancel(R.string.app_name);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void callbackSetNotiType() {
		cancelMsgNotify();
	}

}
