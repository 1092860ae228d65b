/*
 * Broadcasts chat events to the rest of the app through one shared Intent whose action is the
 * context's package name plus ".msg". Each notify method locks the shared Bundle, clears it, puts
 * an int "cmd" code and any extra value, copies the bundle into the intent with putExtras, and
 * sends it through ChatConfiguration.mContext. The three video methods first build an ImsMessage
 * of type 564 addressed to the current user and add it to MessageQueue, then broadcast cmd 31, the
 * same code sendNotifyMsg uses. ChatConfiguration.mContext must be set before the first
 * getInstance call, because the constructor reads its package name.
 */
package com.nd.android.u.chat.service;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;

import java.util.Calendar;

public class SendBroadcastMsg {

	private static final String TAG = "SendBroadcastMsg";  
	/**
	 * Reused for every broadcast and created once in the constructor, so its action stays fixed
	 * for the life of the instance.
	 */
	private Intent   intent=null;
	/**
	 * Also the lock object: every send method synchronizes on it, so the clear, put and send steps
	 * of two threads cannot interleave on the shared bundle and intent.
	 */
	private Bundle   bundle;
	
	private static SendBroadcastMsg instance=null;
	
	  
	public SendBroadcastMsg(){
		bundle = new Bundle();
		intent=new Intent(ChatConfiguration.mContext.getPackageName()+".msg");		
	}
	/**
	 * Creates the instance on the first call and returns that same one afterwards; the public
	 * constructor still allows separate instances, each with its own bundle, intent and lock.
	 */
	public static SendBroadcastMsg getInstance(){
		if(instance==null)
			instance=new SendBroadcastMsg();
		return instance;
	}
	
	/**
	 * security : send a broadcast about security identity expired
	 */
	public void sendNotifyIdentityExpired(){
		synchronized(bundle){
			// Clearing first keeps keys from an earlier call, such as "str" or "gid", out of this
			// bundle.
			bundle.clear();
			bundle.putInt("cmd", 5502);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}

	public void sendNotifyWrite2ServerError(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 403);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void sendNotifyWaitOutTimeError(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 404);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void sendNotifySendMsgFail(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 405);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	public void sendNotifyNetworkError(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 505);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
			
		}
	}

	public void sendNotifyStatus(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 9);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);		
		}
	}
	
	public void sendNotifyChangeMyStatus(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 16);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void sendnetWorkUnAvailableBroadcast(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 506);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void sendnetWorkAvailableBroadcast(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 507);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	/**
	 * The caller's id is sent as the cmd value itself, so receivers read it under the same key as
	 * the fixed codes here, such as 403 or 31.
	 */
	public void sendNotifyProcessComplete(int callback_id){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", callback_id);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	/**
	 * Queues a type 564 message from fid to ChatConfiguration.mUid with no time or video status
	 * set, then broadcasts cmd 31.
	 */
	public void sendNotifyVideoMsg(long fid){
		//视频消息处理
		synchronized(bundle){
			ImsMessage msg = new ImsMessage();
			msg.setFromUid(fid);
			msg.setToUid(ChatConfiguration.mUid);
			msg.setType(564);
			MessageQueue.getInstance().addMessage(msg);
			bundle.clear();
			bundle.putInt("cmd", 31);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}		
	}
	//手机更换通知
	public void sendNotifyPhoneChangeMsg(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 85674);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);
		}	
	}
	
	/**
	 * Works like sendNotifyVideoMsg, except the queued message also carries the current time and
	 * video status 0.
	 */
	public void sendNotifyVideoInvite(long fid){
		//视频消息处理
		synchronized(bundle){
			ImsMessage msg = new ImsMessage();
			msg.setFromUid(fid);
			msg.setToUid(ChatConfiguration.mUid);
			long dt = Calendar.getInstance().getTimeInMillis();
			// Milliseconds are divided by 1000 and cast to int, which gives whole seconds; for
			// example, 5,999 ms becomes 5.
			int t = (int)(dt/1000L);
			msg.setTime(t);
			msg.setType(564);
			msg.setVideoMsgSataus(0);
			MessageQueue.getInstance().addMessage(msg);
			bundle.clear();
			bundle.putInt("cmd", 31);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}		
	}
	
	
	/**
	 * Calls MessageQueue.updateVideoMsgStatus(fid) before it queues the new type 564 message with
	 * status 1, then broadcasts cmd 31.
	 */
	public void sendNotifyVideoHandUp(long fid){
		//视频消息处理
		synchronized(bundle){
			MessageQueue.getInstance().updateVideoMsgStatus(fid);
			ImsMessage msg = new ImsMessage();
			msg.setFromUid(fid);
			msg.setToUid(ChatConfiguration.mUid);
			long dt = Calendar.getInstance().getTimeInMillis();
			int t = (int)(dt/1000L);
			msg.setTime(t);
			msg.setType(564);
			msg.setVideoMsgSataus(1);
			MessageQueue.getInstance().addMessage(msg);
			bundle.clear();
			bundle.putInt("cmd", 31);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}		
	}
	
	
	
	
	public void sendFriendRefreshBroadCast()
	{
		synchronized(bundle)
		{
			bundle.clear();
			bundle.putInt("cmd", 89);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * 上传头像完成信息广播
	 */
	public void sendNotifyUploadImage(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 12000);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void sendGroupInfoChange(String modifyStr){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 10003);
			// Receivers read the text under "str"; sendNotifygroupAddMember uses the same key with
			// cmd 10005.
			bundle.putString("str",modifyStr);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}

	public void sendNotifygroupAddMember(String gidstr){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 10005);
			bundle.putString("str",gidstr);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	public void showToast(String msgData){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 2000);
			// The toast text is sent under "msgData", not "str".
			bundle.putString("msgData",msgData);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);
		}
	}

	public void sendGroupJoin(int code){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 65060);
			bundle.putInt("code", code);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
    
    /**
	 * security : send a notify of msg 
	 */
	public void sendNotifyMsg(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 31);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}
	
	/**
	 * refresh group 
	 */
	public void sendNotifyDeleteGroupMember(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 65063);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}

	/**
	 * delete group 
	 */
	public void sendNotifyRemoveGroup(long gid){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 11009);
			// Carries the group id as a long under "gid"; sendNotifyGroupMemberRefreshStatus sends
			// the same cmd 11009 without it.
			bundle.putLong("gid", gid);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}

	/**
	 * 刷新好友在线状态 
	 */
	public void sendNotifyGroupMemberRefreshStatus(){
		synchronized(bundle){
			bundle.clear();
			bundle.putInt("cmd", 11009);
			intent.putExtras(bundle);
			ChatConfiguration.mContext.sendBroadcast(intent);	
		}
	}


}
