/*
 * Process-wide relay for login-related callbacks. Each set method stores one listener of its kind
 * and replaces any earlier one. Each static dispatch method forwards to that listener when one is
 * set and does nothing otherwise. onLoginProcess is the exception, returning true when no listener
 * is set. NdLoginplatform's anonymous login task uses it: onLoginProcess runs in the background
 * step, and onFinishLoginProcess then receives the user or null.
 */
package com.nd.rj;

import android.graphics.drawable.Drawable;

/**
 * 与Ｕｓｅｒ相关的回调事件
 */
public class NdMiscCallbackListener {
	/**IProcessListener用于告知Activity操作的状态*/
	public interface IProcessListener {
		public void onFinishLoginProcess(UserInfo user);
		public void onBeforeFinishLoginProcess(UserInfo user);
	}
	
	/**ILoginProcessListener用于告知处于登录的activity，进行自身的登录或取消操作等等*/
	public interface ILoginProcessListener {
		public boolean onLoginProcess(UserInfo user);
		public void onDeleteUser(UserInfo user);
	}
	
	/**
	 * 用于告知获取验证码时的状态，若返回Drawable不为空，表示获取验证码成功，否则表示失败，需要提示用户重新获取一次
	 */
	public interface IGetCheckcodeListener {
		public void onGetCheckcodeFinish(Drawable src);
	}
	
	/**
	 * Single static slots: the last caller to set a listener wins for the whole process until it
	 * is replaced or set to null.
	 */
	private static IProcessListener mOnProcessListener = null;
	private static ILoginProcessListener mOnLoginProcessListener = null;
	private static IGetCheckcodeListener mOnCheckcodeListener = null;
	
	/**
	 * 设置IProcessListener
	 * @param processListener
	 */
	public static void setProcessListener(IProcessListener processListener) {
		mOnProcessListener = processListener;
	}
	
	public static void setLoginProcessListener(ILoginProcessListener processListener) {
		mOnLoginProcessListener = processListener;
	}
	
	public static void setOnGetCheckcodeListener(IGetCheckcodeListener listener) {
		mOnCheckcodeListener = listener;
	}
	
	/**
	 * 完成Process时的回调事件
	 */
	public static void onFinishLoginProcess(UserInfo user) {
		if (mOnProcessListener != null) {
			mOnProcessListener.onFinishLoginProcess(user);
		}
	}
	
	public static void onBeforeFinishLoginProcess(UserInfo user) {
		if (mOnProcessListener != null) {
			mOnProcessListener.onBeforeFinishLoginProcess(user);
		}
	}
	
	/***
	 * 若返回true则表示登录成功, 否则登录失败; 未设置监听时返回true
	 * @param user
	 * @return
	 */
	public static boolean onLoginProcess(UserInfo user) {
		// A false result makes the anonymous login task report nd_login_process_error even though
		// the server login succeeded.
		if (mOnLoginProcessListener != null) {
			return mOnLoginProcessListener.onLoginProcess(user);
		}
		return true;
	}
	
	public static void onDeleteUser(UserInfo user){
		if (mOnLoginProcessListener != null) {
			mOnLoginProcessListener.onDeleteUser(user);
		}
	}
	
	public static void onGetCheckcodeFinish(Drawable drawable) {
		if (mOnCheckcodeListener != null) {
			mOnCheckcodeListener.onGetCheckcodeFinish(drawable);
		}
	}
}
