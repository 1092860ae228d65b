/*
 * Wraps the login platform and its local user store for this app. It reads the last logged-in
 * user, triggers a ticket re-login, sets the organisation-structure address, and deletes saved
 * users or the current user's password.
 */
package com.nd.android.u.uap.manager;

import android.content.Context;

import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.LoginManager;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.rj.NdLoginplatform;
import com.nd.rj.OapCom;
import com.nd.rj.OperUserInfo;
import com.nd.rj.UserInfo;

public class OapLoginManager {
	private static final String TAG = "OapLoginManager";
	
	private static OapLoginManager instance = null;
	
	public static OapLoginManager getInstance(){
		if (instance == null){
			instance = new OapLoginManager();
		}
		return instance;
	}
	
	/**
	 * 获取上次登录用户的系统配置信息
	 */
	public UserInfo getLastUserSysconfig(){
		return NdLoginplatform.getInstance(0).getLastUserInfo(UApplication.getContext());
	}
	
	/**
	 * 快速登录
	 */
	public int loginSync(UserInfo userInfo){
		// The result stays 0 whatever happens in LoginManager.reLoginByTicket, which does the
		// actual login.
		int result = 0;
		LoginManager.reLoginByTicket();
		
		return result;
	}	
	
	/**
	 * 设置组织架构的地址
	 * @param url 地址
	 */
	public void setOapComUrl(Context ctx,String url){
		OapCom.getInstance(ctx).setOapUrl(url);
	}
	
	/**
	 * 删除本地数据库中存储的所有自动登录用户信息
	 */
	public void deleteAllUsers(){
		OperUserInfo.getInstance().deleteAllUsers();
	}
	
	/**
	 * 清除当前登录用户的密码
	 */
	public void clearUserPassWord(){
		// Does nothing when no system configuration is loaded, since the current user's UID is
		// read from it.
		if (GlobalVariable.getInstance().getSysconfiguration()!=null){
			OperUserInfo.getInstance().clearUserPassWord(Long.valueOf(GlobalVariable.getInstance().getSysconfiguration().getUapUid()));
		}
	}

}
