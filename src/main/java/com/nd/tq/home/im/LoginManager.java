/*
 * Static login steps that move account and profile data between the server, the local user table
 * and GlobalVariable. onLoginSuccess and syncAccountInfo store the session ids, updateUserInfo and
 * loadUser fetch the profile, and ensureUserData makes sure a current user exists and is stored
 * before LoginTask reports success. fetchUserInfo is the body of task 11, which TaskWorkerThread
 * runs. Several methods are synchronized on the class, so profile loads through them do not
 * overlap.
 */
package com.nd.tq.home.im;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.u.chat.util.NotificationHelper;
import com.nd.android.core.logging.Logger;
import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.settings.ConfigStore;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.friend.ApiFactory;
import com.nd.tq.home.im.store.DaoFactory;

public class LoginManager {

	/**
	 * Renews the session with the saved ticket, records the time and the online state, and copies
	 * the new sid into ChatGlobals; returns 0 in every case.
	 */
	public static int refreshSession(User result, StringBuilder errorMsg) {
		int status = 0;
		syncAccountInfo();

		ConfigStore.getInstance().setEndTime(System.currentTimeMillis());
		// 更新在线状态
		ConfigStore.getInstance().setOffline(false);

		GlobalVariable.getInstance().updateSessionSid();
		return status;
	}

	public static void resetSession() {
		GlobalVariable.getInstance().setCurrentUser(null);
		GlobalVariable.getInstance().setLoginInProgress(true);
		ConfigStore.getInstance().setPaused(false);
		ConfigStore.getInstance().setReady(false);
		// A lastSync of 0 also makes ReceiveMessageService.onEvent ignore events until a nonzero
		// value is stored.
		ConfigStore.getInstance().setLastSync(0L);
		NotificationHelper.getInstance().cancelAll();
	}

	/**
	 * Replaces the current user with a freshly loaded profile. If the loader throws ApiException,
	 * the previous user stays in place and the exception reaches the caller.
	 */
	public static synchronized void loadUser(long uid) throws ApiException {
		User user = ApiFactory.getInstance().getUserLoader().loadUser(uid);
		user.setType(5);
		GlobalVariable.getInstance().setCurrentUser(user);
	}

	/**
	 * Copies the ids and session fields of the login onto the profile the server holds for the
	 * user (is_reg included). The nickname is overwritten only when the login's value is non-empty.
	 * Nothing changes when the server gives no profile.
	 */
	public static synchronized void updateUserInfo(User serverData) {
		if (serverData != null) {
			User me = ApiFactory.getInstance().getUserLoader().loadUserBasic(serverData.getUid());
			if (me != null) {
				me.setUid(serverData.getUid());
				me.setSid(serverData.getSid());
				me.setImSid(serverData.getImSid());
				if (!TextUtils.isEmpty(serverData.getNickname())) {
					me.setNickname(serverData.getNickname());
				}

				me.setType(5);
				GlobalVariable.getInstance().setCurrentUser(me);
			}
		}
	}

	/**
	 * The account user goes first so that setCurrentUser copies its sid into ChatGlobals. The
	 * current user is read from the local table by the same uid twice, and it is null when that
	 * user was never stored.
	 */
	public static void onLoginSuccess(User result, Context context) {
		GlobalVariable.getInstance().setAccountUser(result);
		// The login that resetSession marked as running is over.
		GlobalVariable.getInstance().setLoginInProgress(false);
		GlobalVariable.getInstance().setCurrentUser(
				DaoFactory.getInstance().getUserDao()
						.find(result.getUid(), result.getUid()));
		ConfigStore.getInstance().setEndTime(System.currentTimeMillis());
		// 更新在线状态
		ConfigStore.getInstance().setOffline(false);

		GlobalVariable.getInstance().updateSessionSid();
		ApiClient.setSessionId(result.getSid());
	}

	/**
	 * Queues task 11 with no callback. TaskWorkerThread runs it as fetchUserInfo, and only the
	 * broadcast of command 31 follows.
	 */
	public static void scheduleUserInfoTask() {
		TaskScheduler.getInstance()
				.schedule(11);
	}

	public static boolean ensureUserData(User result) throws ApiException {

		// A cached user without a username is treated as missing, so it is rebuilt from the server
		// data.
		if (GlobalVariable.getInstance().getCurrentUser() != null
				&& TextUtils.isEmpty(GlobalVariable.getInstance().getCurrentUser()
				.getUsername())) {
			GlobalVariable.getInstance().setCurrentUser(null);
		}

		// A friend update time of -1 also triggers this setup. fetchUserInfo sets -1 after each
		// reload, so the next call stores the user again. With a null result the user stays null
		// and false is returned.
		if ((GlobalVariable.getInstance().getCurrentUser() == null)
				|| (GlobalVariable.getInstance().getCurrentUser()
						.getFriend_updatetime() == -1L)) {
			Logger.verbose("LoginManager", "First access to user's information");
			if (GlobalVariable.getInstance().getCurrentUser() == null) {
				updateUserInfo(result);
			}
			if (GlobalVariable.getInstance().getCurrentUser() == null) {
				Logger.verbose("LoginManager", "get user data is empty");
				return false;
			}
			GlobalVariable.getInstance().getCurrentUser().setIsgetall(0);
			GlobalVariable.getInstance().getCurrentUser()
					.setFriend_updatetime(-1L);
			// The row is inserted while the value is -1 and then updated to 0, so the stored user
			// ends with friend update time 0 and isgetall 0.
			DaoFactory.getInstance().getUserDao()
					.insert(GlobalVariable.getInstance().getCurrentUser());
			GlobalVariable.getInstance().getCurrentUser()
					.setFriend_updatetime(0L);
			DaoFactory.getInstance().getUserDao()
					.update(GlobalVariable.getInstance().getCurrentUser());

		}
		return true;
	}

	/**
	 * Body of task 11: reloads the profile by the current uid, marks its friend update time -1 so
	 * that ensureUserData redoes its setup, and saves it. An ApiException is printed and the
	 * stored row is left unchanged.
	 */
	public synchronized static void fetchUserInfo() {
		Logger.verbose("LoginManager", "get userinfo");
		try {
			loadUser(GlobalVariable.getInstance().getCurrentUser().getUid());
			GlobalVariable.getInstance().getCurrentUser().setIsgetall(0);
			GlobalVariable.getInstance().getCurrentUser()
					.setFriend_updatetime(-1L);
			DaoFactory.getInstance().getUserDao()
					.update(GlobalVariable.getInstance().getCurrentUser());
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in again with the account user's ticket. On status 0, the new sid, IM sid and token are
	 * written onto the current user object, which then also becomes the account user. The local
	 * row is updated whatever the status.
	 */
	public static void syncAccountInfo() {
		User initialAccount = GlobalVariable.getInstance().getAccountUser();
		User accountUser = GlobalVariable.getInstance().getCurrentUser();

		ApiResult response = HomeApi.getInstance()
				.loginByToken(initialAccount.getTicket());

		if (response.getStatus() == 0) {
			AccountBean account = (AccountBean) response.getData();
			ApiClient.setSessionId(account.getSid());
			accountUser.setSid(account.getSid());
			accountUser.setImSid(account.getImSid());
			accountUser.setTicket(account.getToken());
			GlobalVariable.getInstance().setAccountUser(accountUser);
		}
		DaoFactory.getInstance().getUserDao().update(accountUser);
	}
}
