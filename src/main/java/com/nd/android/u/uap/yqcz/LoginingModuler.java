/*
 * Drives the login sequence through a lazily created singleton and reports each outcome to a
 * Messenger: message what 0 means success and 1 means failure. doLigonProcess starts an
 * InitLoginTask, which runs LoginManager.initFirstLogin in the background. On OK, its listener
 * calls switchLogin, which takes one of three paths: data already loaded, an online IMS session
 * restored from the last saved configuration, or automatic login from a saved account. Every reply
 * goes to the Messenger from the most recent doLigonProcess call.
 */
package com.nd.android.u.uap.yqcz;

import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.rj.UserInfo;

/**
 * 登陆流程
 */
public class LoginingModuler 
{
	private final String TAG = "LoginingModuler";
	private GenericTask initLoginTask;
	private Messenger mMessenger_SnsActivity = null;

	private static LoginingModuler instance = null;
	
	private boolean ticketLogin = false;

	public static LoginingModuler getInstance() {
		if (instance == null) {
			synchronized (LoginingModuler.class) {
				if (instance == null) {
					instance = new LoginingModuler();
				}
			}

		}
		return instance;
	}

	/**
	 * 数据的初始化是否为空
	 * 
	 * @return
	 */
	private boolean isDataClear() {
		// True when any one of the user, friend groups or friend group list is missing.
		return (GlobalVariable.getInstance().getCurrentUser() == null
				|| GlobalVariable.getInstance().getFriendGroups() == null
				|| GlobalVariable.getInstance().getFriendGroupList() == null);
	}

	/**
	 * 进入登陆逻辑
	 */
	public void doLigonProcess(Messenger mMessenger_SnsActivity) {
		this.mMessenger_SnsActivity = mMessenger_SnsActivity;
		// A new task starts only when none is running. A second call during a run only replaces
		// the Messenger, so the running task reports to the newer caller.
		if (initLoginTask == null || initLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
			initLoginTask = new InitLoginTask();
			initLoginTask.setListener(loginListener);
			TaskParams param = new TaskParams();
			initLoginTask.execute(param);
		}
	}

	/**
	 * <p>
	 * Title: switchLogin
	 * </p>
	 * <p>
	 * Description:进入切换登录
	 * </p>
	 */
	public void switchLogin() 
	{
		// Data is already loaded, so a ticket login command is sent only when IMS is neither
		// online nor forced offline. Success is reported without waiting for that login.
		if (!isDataClear()) 
		{
			if(!IMSGlobalVariable.getInstance().isOnline() && !IMSGlobalVariable.getInstance().isForceOffline()) 
			{
				ImsSendCommand.getInstance().sendDoLoginCodeByTicket("", "", 1);
			}
			onLoginSuccess();
		} 
		else if (IMSGlobalVariable.getInstance().isOnline()
				&& OapLoginManager.getInstance().getLastUserSysconfig() != null) 
		{
			// The last saved configuration and its user row are restored from the database. A
			// failure while loading friends is only printed, and success is still reported.
			GlobalVariable.getInstance().setSysconfiguration(OapLoginManager.getInstance().getLastUserSysconfig());

			// 从本地数据库加载当前用户及好友信息
			GlobalVariable.getInstance().setCurrentUser(
					DaoFactory.getInstance().getUserInfoDAO()
							.findUserInfo(
									GlobalVariable.getInstance().getSysconfiguration().getUapUid(),
									GlobalVariable.getInstance().getSysconfiguration().getUapUid()));

			try {
				GlobalVariable.getInstance().initFriendValueByDB();
			} catch (HttpException e) {
				e.printStackTrace();
			}

			
			onLoginSuccess();
		}
		else
		{
			//尝试自动登录
			ticketLogin = isTicketLogin();
			
			// Success is reported once the automatic login command has been sent; any other case
			// reports failure.
			if(ticketLogin)
			{
				onLoginSuccess();
			}
			else
			{
				sendMsg(1);
			}
		}
	}
	
	/**
	 * 自动登录流程,假使没有自动登录,将直接跳过自动登录这一步
	 * @return true表示已经进入自动登录流程 , false：跳过自动登录流程
	 */
	protected boolean isTicketLogin() {
		UserInfo userInfo = OapLoginManager.getInstance().getLastUserSysconfig();
		// Needs a saved account with a non-empty username and password. The system configuration
		// is set even when the local user row is missing, and in that case false is returned.
		if(userInfo != null && userInfo.getIsSaveAccount())
		{
			if(TextHelper.isEmpty(userInfo.getUserName()) || TextHelper.isEmpty(userInfo.getUserPass()))
			{
				return false;
			}
			//自动登录
			//获取本地最后登录用户信息
			GlobalVariable.getInstance().setSysconfiguration(userInfo);
			GlobalVariable.getInstance().setCurrentUser(
					DaoFactory.getInstance().getUserInfoDAO()
							.findUserInfo(userInfo.getUapUid(), userInfo.getUapUid()));
			
			if(GlobalVariable.getInstance().getCurrentUser() != null)
			{
				ImsSendCommand.getInstance().sendDoLoginCodeByTicket("", "", 1);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * 发送消息
	 * @param msgid 0:成功，1：失败
	 */
	public void sendMsg(int msgid) {
		// With no Messenger nothing is sent, and a RemoteException is ignored.
		if (mMessenger_SnsActivity != null) 
		{
			Message msg = Message.obtain(null, msgid);
			try 
			{
				mMessenger_SnsActivity.send(msg);
			} catch (RemoteException e) 
			{
			}
		}
	}

	private class InitLoginTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// An HttpException from the first-login step also yields FAILED.
			try {
				boolean flag = LoginManager.initFirstLogin(GlobalVariable.getInstance().getSysconfiguration());
				if (!flag) {
					return TaskResult.FAILED;
				} else {
					return TaskResult.OK;
				}

			} catch (HttpException e) {
				e.printStackTrace();
			}
			return TaskResult.FAILED;
		}

	}

	private TaskListener loginListener = new TaskAdapter() {

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) 
		{
			// OK moves on to switchLogin; any other result reports failure with message 1.
			if (result.equals(TaskResult.OK)) 
			{
				switchLogin();
			} 
			else 
			{
				sendMsg(1);
			}
		}

	};
	
	private void onLoginSuccess()
	{
		sendMsg(0);
	}
	
	private void onLoginFailure(int errType)
	{
		sendMsg(1);
		
		Log.e(TAG, "登录失败处理");
	}
}
