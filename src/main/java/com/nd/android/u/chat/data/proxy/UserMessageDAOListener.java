/*
 * Static relay from chat message code to a registered UserMessageManager that handles friend
 * verification messages and the friends list. Each static method forwards to the manager set by
 * setUserMessageManagerListener. With no manager registered, the void methods do nothing and the
 * checks return false.
 */
package com.nd.android.u.chat.data.proxy;

import com.nd.android.u.chat.message.ImsMessage;

public class UserMessageDAOListener {
	/**
	 * Shared across the process; a later registration replaces an earlier one.
	 */
	private static UserMessageManager userMessageManagerListener = null;

	public static void setUserMessageManagerListener(UserMessageManager manager){
		userMessageManagerListener = manager;
	}
	
	public static void addVerificateMessage(ImsMessage imsg){
		if(userMessageManagerListener != null){
			userMessageManagerListener.addVerificationMsg(imsg);
		}
	}
	
	public static void updateFriends(){
		if(userMessageManagerListener != null){
			userMessageManagerListener.updateFreindslist();
		}
	}
	
	public static boolean isAccepted(ImsMessage imsg){
		if(userMessageManagerListener != null){
			return userMessageManagerListener.isAccepted(imsg);
		}
		return false;
	}
	
	public static boolean isStatusChange(ImsMessage imsg){
		if(userMessageManagerListener != null){
			return userMessageManagerListener.isStatusChange(imsg);
		}
		return false;
	}
	
	public static boolean isExists(ImsMessage imsg){
		if(userMessageManagerListener != null){
			return userMessageManagerListener.isExists(imsg);
		}
		return false;
	}
	
	/**
	 * Forwards the message to the manager's moveToFrist and leaves any reordering to the manager.
	 */
	public static void moveToFrist(ImsMessage imsg){
		if(userMessageManagerListener != null){
			userMessageManagerListener.moveToFrist(imsg);
		}
	}
	
	/**
	 * The boxed uid is unwrapped only when a manager is set. A null uid therefore throws
	 * NullPointerException in that case, but simply yields false when no manager is set.
	 */
	public static boolean isFrends(Long uid){
		if(userMessageManagerListener != null){
			return userMessageManagerListener.isFrends(uid.longValue());
		}
		return false;
	}
	
	public interface UserMessageManager{
		public void addVerificationMsg(ImsMessage imsg);
		public void updateFreindslist();
		public boolean isAccepted(ImsMessage imsg);
		public boolean isExists(ImsMessage imsg);
		public boolean isStatusChange(ImsMessage imsg);
		public boolean isFrends(long uid);
		public void moveToFrist(ImsMessage imsg);
		public void deleteVerificationMsg(ImsMessage imsg);
	}
}
