/*
 * Asks the user to confirm leaving the app and, on confirmation, tears the whole application down.
 * exitApplication reports the exit to analytics, disables auto-login, clears message history and
 * sends a push logout. It then finishes all activities, clears session and chat data, stops
 * ReceiveMessageService and push state, and clears the conversation cache. It ends by killing the
 * process, so anything that must be saved or sent has to come before those last two calls.
 */
package com.nd.tq.home.im.ui.friend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.analytics.agent.StatsReporter;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.cache.ConversationCache;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.tq.home.R;
import com.nd.tq.home.im.ActivityStack;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ReceiveMessageService;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.push.PushTask;

public class ExitDialog extends AlertDialog.Builder{
	private Context context;
	public ExitDialog(Context context) {
		super(context);
		setTitle("退出程序");
		setMessage("确定退出程序吗?");
		this.context=context;
		setupButtons();
	 
	}
	

	/**
	 * Writes false under the LOGINACTIVITY key in the private shareFile preferences. commit writes
	 * synchronously, so the value is stored before the process is killed.
	 */
	final void clearLoginFlag(String key, boolean clearOtherFlag) {
		 
		SharedPreferences preference = context.getSharedPreferences("shareFile",  Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("LOGINACTIVITY", false);
		editor.commit();
		 
	}
	
	public static void exitApplication() {
		Log.v("SysExitDialog", "退出系统");
		
		StatsReporter.onAppExit(UApplication.getAppContext());
		
		GlobalVariable.getInstance().setAutoLoginEnabled(false);
		
		/**
		 * 清除历史数据
		 */
		MessageSender.getInstance().clearHistory();
		/**
		 * 发送logout命令
		 */
		PushTask.getInstance().SendPushLogout();
		
		/**
		 * 注销,结束所有打开界面
		 */
		ActivityStack.finishAll();
		GlobalVariable.getInstance().clearSession();
		/**
		 * ReceiveMessageService  不再需要之前注册的服务
		 */
		Intent receivertask = new Intent(UApplication.getAppContext(), ReceiveMessageService.class);
		ChatGlobals.clearSession();
		ChatGlobals.clearUserData();
		
		UApplication.getAppContext().stopService(receivertask);
		UApplication.clearPushState();

		GlobalVariable.getInstance().finishCurrentActivity();
		
		ConversationCache.getInstance().clear();
		
		// The process ends here; nothing after these calls runs.
		android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
	}
	
	
	public void setupButtons(){
		setNegativeButton(context.getString(R.string.u20_sysexit_msg_cancel), new ExitCancelListener(this));
		setPositiveButton(context.getString(R.string.exit), new ExitConfirmListener(this));
	}
	
	 
}
