/*
 * Keeps one static login listener and passes it login success, with its extra info string, and
 * login failure, with a status code. Calls made before a listener is set, or after it is set to
 * null, are dropped.
 */
package com.nd.android.u.uap.proxy;

/**
 * 
 * 该类作用为：让其他模块里的登陆UI感知到“我”的模块里的登陆状态
 */
public class LoginCallbackListener {
	
	private static ILoginProListener mOnLoginProcessListener = null;

	public static void setLoginProcessListener(ILoginProListener processListener) {
		mOnLoginProcessListener = processListener;
	}
	
	public static void onLoginSuccessProcess(String sExtInfo){
		if (mOnLoginProcessListener != null){
			mOnLoginProcessListener.onLoginSucessProcess(sExtInfo);
		}
	}	
	
	public static void onLoginFailProcess(int statuscode){
		if (mOnLoginProcessListener != null){
			mOnLoginProcessListener.onLoginFailProcess(statuscode);
		}
	}	

	public interface ILoginProListener{
		
		void onLoginSucessProcess(String sExtInfo);
		void onLoginFailProcess(int statuscode);
	}
}
