/*
 * Reads numeric action codes from URL query parameters and returns a fixed fallback value when
 * parsing fails.
 */
package com.nd.tq.home.web;

import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.android.core.logging.Logger;

/**
 * 服务器端统一Action请求值集合
 *
 */
public class ServerAction {

	private static final String TAG = "ServerAction";

	// 问题异常
	public static final int ACTION_EXCEPTION = 103;

	/**
	 * 从地址中获取CACT的值
	 *
	 * @param url
	 * @return
	 */
	public static int getActionFromUrl(UrlParse url) {
		String action;
		int iAction = ACTION_EXCEPTION;
		try {
			action = url.getValue("a");
			// Any parse failure, for example a=abc, leaves the result at ACTION_EXCEPTION (103).
			iAction = Integer.valueOf(action);
		} catch (Exception e) {
			Logger.debug(TAG, "无法解析act:" + url);
		}

		return iAction;
	}

	/**
	 * 从地址中获取sact的值
	 *
	 * @param url
	 * @return
	 */
	public static int getSActFromUrl(UrlParse url) {
		// 2 is returned when the parameter is absent or not numeric; the key read is "sAct" with a
		// capital A.
		int iSAction = 2;
		try {
			String sAction = url.getValue("sAct");
			if (sAction != null) {
				iSAction = Integer.valueOf(sAction);
			}

		} catch (Exception e) {
			Logger.debug(TAG, "无法解析sAct:" + url);
		}

		return iSAction;
	}

	public final static int ACTION_TEST = 1000;

}
