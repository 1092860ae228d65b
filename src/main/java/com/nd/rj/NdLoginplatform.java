package com.nd.rj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;

public class NdLoginplatform{

    public int mType = NdLoginConst.LOGIN_TYPE_UAP;
	public Context mContext;
	
	static private NdLoginplatform mLogin = null;
	private NdLoginplatform(int type) {
		mType = type;
	}
	
	static public NdLoginplatform getInstance(int type) {
		if (mLogin == null) {
			mLogin = new NdLoginplatform(type);
		}
		return mLogin;
	}
	
	/**
	 * 获得所有的用户列表
	 * @param ctx
	 * @return 用户列表
	 */
	public ArrayList<UserInfo> getUserList(Context ctx) {
		return LoginPro.getInstance(ctx).getUserList();
	}
	
	/** 获得最新一次登录的用户信息
	* @param ctx
	* @return 若Ticket为空则返回NULL，否则返回最新登录的用户信息
	*/
	public UserInfo getLastUserInfo(Context ctx) {
		mContext = ctx;
		UserInfo user = LoginPro.getInstance(ctx).getLastUserInfo();
		if (TextUtils.isEmpty(user.getTicket())) {
			user = null;
		}
		return user;
	}
	
	/** 获得最新一次登录的用户信息, 返回结果忽略Ticket是否为空
	* @param ctx
	* @return 若uap_uid无效则返回NULL，否则返回最新登录的用户信息
	*/
	public UserInfo getLastUserInfoIngoreTicket(Context ctx) {
		mContext = ctx;
		UserInfo user = LoginPro.getInstance(ctx).getLastUserInfo();
		if (user.getUapUid() <= 0) {
			user = null;
		}
		return user;
	}
	
	/** 注销
	 * @param ctx
	 * @param unit_id
	 * @param ticket
	 */
	public void logOut(Context ctx, long unit_id, String ticket) {
		mContext = ctx;
		LoginPro.getInstance(ctx).logOut(unit_id, ticket);
	}
	
	/**
	 * 用户登录(需要考虑登录时出现http 状态码<0的问题, 不在线程中执行这个函数)
	 * @param ctx 执行上下文环境
	 * @param user 用户信息
	 * @param errmsg 执行错误的时候返回的错误信息
	 * @return 登录结果, 失败时可通过errmsg展示错误信息
	 */
	public int loginSync(Context ctx, UserInfo user, StringBuilder errmsg) {
		mContext = ctx;
		// 选择登录方式(默认)
		int result = LoginPro.getInstance(ctx).userLoginByTicket(mType, user, errmsg);
		return result;
	}
	
	/**
	 * 用户登录最后一个登录用户
	 * @param ctx 执行上下文环境
	 * @param errmsg 执行错误的时候返回的错误信息
	 * @return 登录结果, 失败时可通过errmsg展示错误信息
	 */
	public int loginSyncForLastUser(Context ctx, StringBuilder errmsg) {
		UserInfo user = LoginPro.getInstance(ctx).getLastUserInfo();
		// 选择登录方式(默认)
		int result = LoginPro.getInstance(ctx).userLoginByTicket(mType, user, errmsg);
		return result;
	}
	
    /**
     * 通过uap_uid删除本地账户记录
     * @param ctx
     * @param uap_uid
     */
    public void deleteUser(Context ctx, long uap_uid) {
    	mContext = ctx;
    	LoginPro.getInstance(ctx).deleteUser(uap_uid);
    }
    
    /**删除<b>所有的</b>账号记录
     * @param ctx 上下文
     */
    public void deleteAllUsers(Context ctx) {
    	mContext = ctx;
		LoginPro.getInstance(ctx).deleteAllUsers();
    }
    
    /**清除密码
     * @param ctx 上下文
     * @param uap_uid
     */
    public void clearPassWord(Context ctx, long uap_uid) {
    	mContext = ctx;
    	LoginPro.getInstance(ctx).clearPassWord(uap_uid);
    }
    
    /**获得业务sessionid
     * @param ctx 上下文
     * @param unitId
     * @param siteId
     * @param siteName
     * @param outSiteName 返回的sessionid
     * @param errmsg
     * @return 执行结果
     */
    public int getWlSid(Context ctx, long unitId,
    		int siteId, String siteName,
    		StringBuilder outSiteName, StringBuilder errmsg) {
    	mContext = ctx;
    	return LoginPro.getInstance(ctx).getWlSid(unitId, siteId, siteName, outSiteName, errmsg);
    }
    
    /**
     * 设置OAPurl
     * @param url 以http开始的完整url
     */
    public void setOapUrl(Context ctx, String url) {
    	LoginPro.getInstance(ctx).setOapUrl(ctx, url);
    }
	
	/** 通过sessionid方式登录(需要考虑登录时出现http 状态码<0的问题, 不在线程中执行这个函数)
	 * @param ctx
	 * @param username
	 * @param sid
	 * @return 若登录成功则返回userinfo信息，只返回uap_uid, 否则返回null
	 */
	public UserInfo loginBySessionId(Context ctx, final String username, final String sid) {
		UserInfo user = null;
		try {
			LoginPro lp = LoginPro.getInstance(ctx);
			user = lp.getUserByUserName(username);
			long uapuid = lp.checkSessionId(ctx, sid);
			if (uapuid > 0) {
				if (user == null) {
					user = new UserInfo();					
					user.setUapUid(uapuid);
					user.setUserName(username);
				}
				user.setSessionId(sid);
				// 更新最新的登录信息, 下次自动登录用到
				lp.setUserInfo(user);
			}
		} catch(Exception e) {
			user = null;
		}
		// 只返回uap_uid, 其他信息不确定是否与真实一致
		return user;
	}
	
	/**
	 * 设置用户附加信息
	 * @param ctx
	 * @param user_id
	 * @param var_ext
	 * @return 执行结果
	 */
	public int SetExtInfo(Context ctx,long user_id,String var_ext){
		return LoginPro.getInstance(ctx).setExtInfo(user_id, var_ext);
	}
	
	private class ProgressAnonymousLogin extends ProgressTask {
    	private Context mCtx;
    	private UserInfo mUser;
		public ProgressAnonymousLogin(Context ctx, UserInfo user, int strID) {
			super(ctx, strID);
			mCtx = ctx;
			mUser = user;
		}

		@Override
		protected void doSuccess() {			
			NdMiscCallbackListener.onFinishLoginProcess(mUser);	
		}

		@Override
		protected void doFail(int result) {
			super.doFail(result);						
			NdMiscCallbackListener.onFinishLoginProcess(null);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int ireturn = LoginPro.getInstance(mCtx)
					.anonymouseLogin(false, mUser, mErrorMsg);
			if (ireturn == 0) {
				boolean b = NdMiscCallbackListener.onLoginProcess(mUser);
				if (!b) {
					// 使用自定义消息的时候, 必须是成功的
					ireturn = R.string.nd_login_process_error;
				}
			}
			return ireturn;
		}
	}
	
	private void AnonymousLogin(Context ctx, UserInfo user) {
		this.mContext = ctx;
		new ProgressAnonymousLogin(ctx, user, R.string.nd_login_logining).execute();
	}
	
	/** 异步登录
	 * @param ctx
	 * @param callbackListener 登录完成的回调事件
	 * @param loginListener 登录之前，登录时和登录完成的回调事件
	 */
	public void loginForAnonymous(Context ctx, NdMiscCallbackListener.IProcessListener callbackListener,
			NdMiscCallbackListener.ILoginProcessListener loginListener) {
		this.mContext = ctx;
		NdMiscCallbackListener.setProcessListener(callbackListener);
		NdMiscCallbackListener.setLoginProcessListener(loginListener);
    	UserInfo user = LoginPro.getInstance(ctx).getLastUserInfo();
    	AnonymousLogin(ctx, user);
	}
	
	/**
	 * 启动登录界面
	 * @param ctx
	 * @param cls
	 * @param user
	 * @param bcanSwitchUser
	 * @param bLocalSwitchUser
	 */
	private void startHomeLoginAcitvity(Context ctx, Class<?> cls,
			UserInfo user, boolean bcanSwitchUser,
			boolean bLocalSwitchUser) {
		Bundle bundle = new Bundle();
		this.mContext = ctx;
		bundle.putSerializable(NdLoginConst.USER, user);
		bundle.putBoolean(NdLoginConst.CAN_SWITCH_USER, bcanSwitchUser);
		bundle.putBoolean(NdLoginConst.LOCAL_SWITCH_USER, bLocalSwitchUser);
		bundle.putInt(NdLoginConst.LOGIN_TYPE, mType);
		Intent intent = new Intent(ctx, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}
	
	// 始终读取"LOGINACTIVITY"标志, keyName未被使用
	private boolean getBValue(String keyName){
		SharedPreferences sharedPreferences=mContext.getSharedPreferences("shareFile",Context.MODE_PRIVATE);
		boolean hasShow=sharedPreferences.getBoolean("LOGINACTIVITY",false);
		return hasShow;
	}
	
	/** 从大厅切换帐号到登录界面
	 * @param ctx
	 * @param cls
	 * @param callbackListener 登录完成的回调事件
	 * @param loginListener 登录过程的回调事件
	 */
	public void homeLoginForSwitchUser(Context ctx, Class<?> cls, NdMiscCallbackListener.IProcessListener callbackListener,
			NdMiscCallbackListener.ILoginProcessListener loginListener) {
		this.mContext = ctx;
		NdMiscCallbackListener.setProcessListener(callbackListener);
		NdMiscCallbackListener.setLoginProcessListener(loginListener);
		UserInfo user = LoginPro.getInstance(ctx).getLastUserInfo();
		if(!getBValue("LOGINACTIVITY")){
			//第一次登陆，匿名登陆
			loginForAnonymous(ctx, callbackListener, loginListener);
		}else{
			startHomeLoginAcitvity(ctx, cls, user, true, false);
		}
		
	}
	
	/** 从大厅切换账号的登录界面, 用户本地可以缓存几个登录信息, 
	 * 如需传入登录过程的回调事件, 请使用{@link #homeLoginForSwitchUser(Context, Class, NdMiscCallbackListener.IProcessListener, NdMiscCallbackListener.ILoginProcessListener)}接口
	 *@param ctx
	 *@param cls
	 *@param callbackListener 登录完成的回调事件
	 */
	public void homeLogin(Context ctx, Class<?> cls, NdMiscCallbackListener.IProcessListener callbackListener) {
		homeLoginForSwitchUser(ctx, cls, callbackListener, null);
	}
	
	public void homeReLogin() {
		UserInfo user = LoginPro.getInstance(this.mContext).getLastUserInfo();
		LoginPro.getInstance(this.mContext).homeLoginByTicket(user, new StringBuilder());
	}
}
