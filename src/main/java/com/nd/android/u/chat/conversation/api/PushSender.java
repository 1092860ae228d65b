package com.nd.android.u.chat.conversation.api;

/**
 * Sends a chat message on as a push notification to a user who is not online. Registered with
 * MessageDispatcher.
 */
public interface PushSender {
	void sendPush(long fid, String context);
}
