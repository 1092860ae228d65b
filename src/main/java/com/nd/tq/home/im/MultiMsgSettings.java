/*
 * Reads the per-user multi-message count from the default preferences. On the first read by this
 * instance it also queues task 5, whose result TaskResultHandler turns into command 630.
 */
package com.nd.tq.home.im;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MultiMsgSettings {
	
	private static MultiMsgSettings instance;
	
	private int syncScheduled = 0;

	public static MultiMsgSettings getInstance(){
		if(instance == null){
			instance = new MultiMsgSettings();
		}
		return instance;
	}
	
	private MultiMsgSettings(){
	}
	
	/**
	 * 读取当前用户的群发消息设置，首次调用时调度一次任务
	 */
	public int getSendMultiMsgCount(){
		SharedPreferences shared = PreferenceManager
				.getDefaultSharedPreferences(UApplication
						.getAppContext());
		// The key is the current user id followed by SendMultiMsg, for example 42SendMultiMsg, or
		// 0SendMultiMsg when no user is set; the value defaults to 0.
		int sendMulti = shared.getInt(
				GlobalVariable
						.getInstance()
						.getCurrentUserId()
						+ "SendMultiMsg", 0);
		if (syncScheduled == 0) {
			TaskScheduler.getInstance()
					.scheduleWithCallback(
							5,
							null);
			syncScheduled = 1;
		}
		return sendMulti;
	}
	
}
