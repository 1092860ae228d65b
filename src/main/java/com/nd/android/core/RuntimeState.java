/*
 * Holds process-wide runtime values in unsynchronized static fields behind plain accessors. The
 * LBS getters read AppConfig's fields, so the first call to one of them triggers AppConfig's
 * loading.
 */
package com.nd.android.core;

/**<p>Title: RuntimeState.java </p>
 * <p>Description: 运行时状态 </p>
 * 
 */
public class RuntimeState {
	public static String accountName;// 账号名
	public static Class activityClass;// 窗口类
	/**
	 * Starts null; getDeviceId turns null into "" on first read.
	 */
	public static String deviceId = null; //
	public static int currentState;// 当前状态
	public static String tag;
	public static String extraInfo = "";
	public static boolean notificationEnabled = true;

	
	public static int getCurrentState(){
		return currentState;
	}
	
	
	public static Class getActivityClass() {
		return activityClass;
	}

	public static void setActivityClass(Class activityClass) {
		RuntimeState.activityClass = activityClass;
	}

	public static void setAccountName(String accountName) {
		RuntimeState.accountName = accountName;
	}

	public static void setNotificationEnabled(boolean notificationEnabled) {
		RuntimeState.notificationEnabled = notificationEnabled;
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	public static void setDeviceId(String deviceId) {
		RuntimeState.deviceId = deviceId;
	}

	public static String getLbsUrl() {
		return AppConfig.lbsUrl;
	}

	public static void setTag(String tag) {
		RuntimeState.tag = tag;
	}

	/**
	 * Replaces null with "" and stores it, so callers never receive null. After setDeviceId(null)
	 * the next read stores "" again.
	 */
	public static String getDeviceId() {
		if(deviceId == null){
			deviceId = "";
		}
		return deviceId;
	}

	public static String getLbsIp() {
		return AppConfig.lbsIp;
	}

	public static int getLbsIpPort() {
		return AppConfig.lbsIpPort;
	}

	public static int getLbsPort() {
		return AppConfig.lbsPort;
	}
}
