/*
 * Runs one login attempt at a time and reports its outcome as a Message to a client Messenger.
 * startLogin starts a LoginTask, whose LoginCallback calls tryLogin on success or sends status 1
 * on failure. tryLogin then sends status 0 when it has or can restore a current user. The
 * messenger given to the latest startLogin call is the one that receives the result.
 */
package com.nd.tq.home.im;

import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.im.store.DaoFactory;

public class LoginModuler {

	private static LoginModuler instance = null;
	private final String tag = "LoginingModuler";

	private ApiTask loginTask;
	private boolean loggedIn = false;
	private Messenger messenger;
	/**
	 * Shared by every LoginTask this object creates.
	 */
	private TaskListener listener = new LoginCallback(this);

	public static LoginModuler getInstance() {
		if (instance == null) {
			synchronized (LoginModuler.class) {
				if (instance == null) {
					instance = new LoginModuler();
				}
			}
		}
		return instance;
	}

	/**
	 * 是否没有用户
	 */
	private boolean hasNoUser() {
		return GlobalVariable.getInstance().getCurrentUser() == null;
	}

	/**
	 * 成功的时候，进行相关的通知
	 */
	private void notifySuccess() {
		sendStatus(0);
	}

	public void sendStatus(int status) {
		if (messenger != null) {
			// The status becomes the message's what field. A RemoteException from a client that
			// has gone away is dropped, and nothing is sent before startLogin has supplied a
			// messenger.
			Message msg = Message.obtain(null, status);
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * 开始登陆
	 * 
	 * @param messenger
	 */
	public void startLogin(Messenger messenger) {
		this.messenger = messenger;
		// A running task is not restarted, but the messenger was already replaced, so that task's
		// result goes to the newest caller.
		if (loginTask != null
				&& loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		loginTask = new LoginTask(this);
		loginTask.setListener(listener);

		TaskParams params = new TaskParams();
		loginTask.execute(params);
	}

	public boolean isBlank(String value) {
		if (value == null || value.length() == 0 || value.equals("null")) {
			return true;
		}
		return false;
	}

	/**
	 * 自动检测用户情况进行一次登陆
	 */
	public void tryLogin() {
		// With a current user already present, success is reported at once. The sendFile call is
		// made first, but only when ConfigStore is neither connected nor ready.
		if (!hasNoUser()) {
			if (!ConfigStore.getInstance().isConnected()
					&& !ConfigStore.getInstance().isReady()) {
				MessageSender.getInstance().sendFile("", "", 1);
			}
			notifySuccess();
			return;
		}

		// Restores the user that UserDao keeps as current. Success is reported even when the local
		// table has no row for it and the current user stays null.
		if (ConfigStore.getInstance().isConnected()
				&& UserDao.getInstance().getCurrentUser() != null) {
			// 获取当前用户信息
			GlobalVariable
					.getInstance()
					.setAccountUser(
							UserDao.getInstance().getCurrentUser());
			GlobalVariable
					.getInstance()
					.setCurrentUser(
							DaoFactory
									.getInstance()
									.getUserDao()
									.find(
											GlobalVariable.getInstance()
													.getAccountUser().getUid(),
											GlobalVariable.getInstance()
													.getAccountUser().getUid()));
			notifySuccess();
			return;
		}

		// 如果之前保存了用户信息的话，尝试自动登陆
		loggedIn = tryAutoLogin();

		// 登陆成功后进行通知
		if (loggedIn) {
			// Reached only when a user was restored; a failed auto-login sends no status at all,
			// neither 0 nor 1.
			notifySuccess();
		}
	}

	protected boolean tryAutoLogin() {
		boolean success = false;
		User saveUser = UserDao.getInstance().getCurrentUser();
		// Requires a saved account flagged to be kept, with a username and an RSA password that
		// isBlank does not reject (null, empty or the text null).
		if (saveUser == null || !saveUser.isSaveAccount() || isBlank(saveUser.getUsername())
				|| isBlank(saveUser.getRsaPassword())) {
			return success;
		}

		// 如果是登陆成功的用户,获取用户信息。绑定当前用户
		GlobalVariable.getInstance().setAccountUser(saveUser);
		// The account user stays set even when the local table has no profile and false is
		// returned.
		GlobalVariable.getInstance().setCurrentUser(
				DaoFactory.getInstance().getUserDao()
						.find(saveUser.getUid(), saveUser.getUid()));

		if (GlobalVariable.getInstance().getCurrentUser() != null) {
			MessageSender.getInstance().sendFile("", "", 1);
			return true;
		}

		return success;
	}
	
}
