package com.nd.android.u.chat.message;

/**
 * What ImsMessage.toString and buildKey put after a message's text and image markup: nothing more, since
 * MessageParser.encodeMessage already ends a typed text with its font segment (a second one shows as text).
 */
class MessageTrailer {

	static String getTrailer() {
		return "";
	}
}
