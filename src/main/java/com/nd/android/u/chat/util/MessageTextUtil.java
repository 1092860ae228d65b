/*
 * Returns a message's summary text, or an empty string for a null message.
 */
package com.nd.android.u.chat.util;

import com.nd.android.u.chat.message.ImsMessage;

public class MessageTextUtil {
	/**
	 * 获取消息描述
	 * 
	 * @param aMessage
	 */
	public static String getMessageText(ImsMessage aMessage) {

		if (null == aMessage) {
			return "";
		} else {
			return aMessage.getSummary();
		}
	}

}
