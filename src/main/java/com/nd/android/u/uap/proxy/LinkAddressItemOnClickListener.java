/*
 * Forwards link-address clicks and the jump to the create-account screen to one statically
 * registered IOnClickListener. With none registered, both calls do nothing. Registering again
 * replaces the previous listener.
 */
package com.nd.android.u.uap.proxy;

import android.content.Context;

/**
 * 链接地址项点击事件代理
 * @see IOnClickListener
 *
 */
public class LinkAddressItemOnClickListener {
	/**
	 * Static, so one listener serves every caller in the process until it is replaced or set to
	 * null.
	 */
	private static IOnClickListener mLinkAddressItemOnClickListener = null;

	public static void setLinkAddressItemOnClickListener(
			IOnClickListener onClickListener) {
		mLinkAddressItemOnClickListener = onClickListener;
	}

	public static void onClick(Context ctx){
		if (mLinkAddressItemOnClickListener != null){
			mLinkAddressItemOnClickListener.onClick(ctx);
		}
	}
	
	public static void gotoCreateAccountActivity(Context ctx){
		if (mLinkAddressItemOnClickListener != null){
			mLinkAddressItemOnClickListener.gotoCreateAccountActivity(ctx);
		}
	}

	//链接地址项点击后处理相关接口定义.
	public interface IOnClickListener{
		
		//链接地址项点击后处理接口.
		void onClick(Context ctx);
		
		//跳转到创建账号界面
		void gotoCreateAccountActivity(Context ctx);
	}
}
