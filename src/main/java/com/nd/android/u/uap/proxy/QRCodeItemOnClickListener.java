/*
 * Passes a QR code item click, with its Context, to a single statically registered listener.
 * Clicks are ignored while none is set, and each call to the setter replaces the previous
 * listener.
 */
package com.nd.android.u.uap.proxy;

import android.content.Context;

/**
 * 此类为"二维码"点击事件类	 
 * 此类包括以下功能：
 * 二维码点击事件代理
 * @see IOnClickListener
 *
 */
public class QRCodeItemOnClickListener {
	private static IOnClickListener mQRCodeItemOnClickListener = null;

	public static void setQRCodeItemOnClickListener(
			IOnClickListener onClickListener) {
		mQRCodeItemOnClickListener = onClickListener;
	}

	public static void onClick(Context ctx){
		if (mQRCodeItemOnClickListener != null){
			mQRCodeItemOnClickListener.onClick(ctx);
		}
	}

	//二维码点击后处理接口相关接口定义.
	public interface IOnClickListener{
		
		//二维码点击后处理接口.
		void onClick(Context ctx);
		
	}
}
