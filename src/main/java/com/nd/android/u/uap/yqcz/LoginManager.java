/*
 * Static helpers for the login lifecycle, built on state shared through the GlobalVariable and
 * IMSGlobalVariable singletons. loginauthentication checks a stored UserInfo against the server
 * and refreshes the chat session id. loginSuccessBinding stores the system configuration, the
 * cached user and the HTTP session. initFirstLogin then either loads friend data from the local
 * database or fetches the profile and saves it. loginSetting clears this state on logout. Calls
 * that read the current user, such as getUpdateInformation and reLoginByTicket, expect a binding
 * step to have run first.
 */
package com.nd.android.u.uap.yqcz;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.business.service.SynObtainService;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.rj.LoginPro;
import com.nd.rj.UserInfo;

public class LoginManager {
	private static final String TAG = "LoginManager";

	/**
	 * 登录验证，最多尝试两次
	 * 
	 * @param userinfo
	 * @param s_Pwd
	 * @return 返回码，成功时为0
	 * @throws HttpException 登录失败时抛出
	 */
	public static int loginauthentication(UserInfo userinfo, StringBuilder s_Pwd) throws HttpException {
		// -1 is only a starting value: loginSync is tried at most twice, and the loop stops at the
		// first return code of 0.
		int returncode = -1;
		for (int i = 0; i < 2; i++) {
			returncode = OapLoginManager.getInstance().loginSync(userinfo);
			if (returncode == 0) {
				// On success, the session start time is recorded and the heartbeat failure flag is
				// cleared before the new session id is pushed into the chat configuration.
				IMSGlobalVariable.getInstance().setSidStartValidTime(System.currentTimeMillis());
				IMSGlobalVariable.getInstance().setFailOapHeart(false);
				
				ChatModulerParam.initUapSid();
				break;
			}
		}

		Log.i(TAG, "ticket returncode:" + returncode);
		// Any failure ends in an HttpException, so a normal return always yields 0. Code 403 marks
		// the identity as expired and broadcasts that. Any other non-zero code, for example 500 or
		// -1, is reported as 402.
		if (returncode != 0) {
			if (returncode == 403) {
				IMSGlobalVariable.getInstance().setIdentityExpired(true);
				SendBroadcastMsg.getInstance().sendNotifyIdentityExpired();
			} else {
				returncode = 402;
			}
			throw new HttpException("", returncode);
		}

		return returncode;
	}

	/**
	 * 获取用户的个人信息
	 * 
	 * @param uid
	 *            用户编号
	 * @throws HttpException
	 */
	public static synchronized void getMyInformation(long uid) throws HttpException {
		for (int i = 0; i < 2; i++) {
			User binduser = ComFactory.getInstance().getUserCom().getUserInfo(uid);
			// Type 5 is set on every user this class stores as the current user.
			binduser.setType(5);
			GlobalVariable.getInstance().setCurrentUser(binduser);
			break;
		}
		
	}
	
	/**
	 * 获取用户的个人信息
	 * 
	 * @param userinfo
	 *            用户对象信息
	 * @throws HttpException
	 */
	public static synchronized void getMyInformation(UserInfo userinfo) throws HttpException {
		if (userinfo == null) {
			return;
		}

		// When the server returns no user, the current user is left unchanged. initFirstLogin
		// relies on that and treats a user that is still null as a failure.
		User binduser = ComFactory.getInstance().getUserCom().homeGetUserInfo(userinfo.getUapUid());
		if (binduser != null) {
			// Uid, sid and ticket always come from the login info. The nickname is replaced only
			// when the login info has a non-empty one; otherwise the server's nickname is kept.
			binduser.setUid(userinfo.getUapUid());
			binduser.setSid(userinfo.getSessionId());
			binduser.setTicket(userinfo.getTicket());
			
			if (!TextUtils.isEmpty(userinfo.getUserNickName())) {
				binduser.setNickname(userinfo.getUserNickName());
			}
			
			binduser.setType(5);
			GlobalVariable.getInstance().setCurrentUser(binduser);
		}
	}

	/**
	 * 登录成功后的绑定处理
	 */
	public static void loginSuccessBinding(UserInfo userinfo, Context ctx) {
		GlobalVariable.getInstance().setSysconfiguration(userinfo);
		
		// The user is looked up in the local database by UAP uid, which is passed as both
		// arguments. It may be null here, and initFirstLogin then fetches it from the server.
		GlobalVariable.getInstance().setCurrentUser(
				DaoFactory.getInstance().getUserInfoDAO()
						.findUserInfo(userinfo.getUapUid(), userinfo.getUapUid()));

		IMSGlobalVariable.getInstance().setSidStartValidTime(System.currentTimeMillis());
		IMSGlobalVariable.getInstance().setFailOapHeart(false);

		ChatModulerParam.initParam(ctx);
		ChatModulerParam.initUapSid();

		// HttpCom is given the session id so that later HTTP requests carry it.
		HttpCom.setSessionId(userinfo.getSessionId());

	}

	/**
	 * 注销后的处理
	 */
	public static void loginSetting() {
		// On logout the user is cleared, the reconnect block flag is set and the IMS expiry,
		// offline and uid state is reset to defaults.
		GlobalVariable.getInstance().setCurrentUser(null);
		GlobalVariable.getInstance().setBlockNetAvailreconnetFlag(true);

		IMSGlobalVariable.getInstance().setIdentityExpired(false);
		IMSGlobalVariable.getInstance().setForceOffline(false);
		IMSGlobalVariable.getInstance().setUid(0L);

		NotificationMsg.getInstance().cancelNotify();
	}

	/**
	 * 获取用户数据信息
	 */
	public static void updateUserInfo() {
		SynObtainService.getInstance().obtainService(11);
	}

	/**
	 * 获取修改后的用户数据信息
	 */
	public static synchronized void getUpdateInformation() {
		Log.v(TAG, "get userinfo");
		try {

			// Needs a non-null current user with a uid. If the fetch throws, the reset and
			// database update below are skipped and the error is only printed.
			getMyInformation(GlobalVariable
					.getInstance().getCurrentUser().getUid().longValue());

			// A friend update time of -1 sends the next initFirstLogin call down the server branch
			// instead of the database branch.
			GlobalVariable.getInstance().getCurrentUser().setIsgetall(0);
			GlobalVariable.getInstance().getCurrentUser().setFriend_updatetime(-1L);
			DaoFactory.getInstance().getUserInfoDAO()
					.updateUserInfo(GlobalVariable.getInstance().getCurrentUser());
		} catch (HttpException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 第一次登陆处理
	 * @throws HttpException
	 */
	public static boolean initFirstLogin(UserInfo userinfo) throws HttpException {
		// A cached user with an empty username is dropped so that it gets fetched again.
		if (GlobalVariable.getInstance().getCurrentUser() != null
				&& TextUtils.isEmpty(GlobalVariable.getInstance().getCurrentUser()
				.getUsername())) {
			GlobalVariable.getInstance().setCurrentUser(null);
		}

		// A friend update time other than -1 means an earlier first login finished, so friend data
		// is loaded from the database.
		if (GlobalVariable.getInstance().getCurrentUser() != null
				&& GlobalVariable.getInstance().getCurrentUser()
						.getFriend_updatetime() != -1) {

			GlobalVariable.getInstance().initFriendValueByDB();
		} else {
			Log.v(TAG, "First access to user's information");

			if (GlobalVariable.getInstance().getCurrentUser() == null) {
				getMyInformation(userinfo);
			}

			if (GlobalVariable.getInstance().getCurrentUser() == null) {
				Log.v(TAG, "get user data is empty");
				return false;
			} else {
				GlobalVariable.getInstance().getCurrentUser()
						.setIsgetall(0);
				GlobalVariable.getInstance().getCurrentUser()
						.setFriend_updatetime(-1L);
				// The row is inserted with -1 and then updated to 0, so the next call takes the
				// database branch above.
				DaoFactory.getInstance().getUserInfoDAO()
						.insertUserInfo(GlobalVariable.getInstance().getCurrentUser());
				GlobalVariable.getInstance().getCurrentUser()
						.setFriend_updatetime(0L);
				DaoFactory.getInstance().getUserInfoDAO()
						.updateUserInfo(GlobalVariable.getInstance().getCurrentUser());

				GlobalVariable.getInstance().initFriendValue(true);
			}
		}

		// Returns false only when no user could be obtained either locally or from the server.
		return true;
	}

	/**
	 * 根据保存的用户系统信息直接登陆
	 * 
	 */
	public static void reLoginByTicket() {

		UserInfo systemInfo = GlobalVariable.getInstance().getSysconfiguration();

		// Expects a saved system configuration and a current user. The session id is read from
		// systemInfo after the ticket login call, then applied to HTTP and to the stored user row.
		LoginPro.getInstance(UApplication.getContext()).homeLoginByTicket(systemInfo, new StringBuilder());

		User user = GlobalVariable.getInstance().getCurrentUser();

		HttpCom.setSessionId(systemInfo.getSessionId());
		user.setSid(systemInfo.getSessionId());

		DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(user);

	}

}
