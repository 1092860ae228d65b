package com.nd.android.u.chat.conversation.helper;

import com.nd.android.u.chat.extension.callback.ChatCallback;
import com.nd.android.u.chat.extension.callback.ChatCallbackRegistry;
import com.nd.android.u.chat.message.ImsMessage;

/**
 * The friend-request notices of the chat, kept by the app through the ChatCallback it registers
 * (its table of friend requests and its friend list). Without one, nothing is kept.
 */
public class GroupRequestTracker {

	private static ChatCallback app() {
		return ChatCallbackRegistry.getChatCallback();
	}

	/** The request is stored among the app's friend requests. */
	public static synchronized void addPendingRequest(ImsMessage msg) {
		if (app() != null) {
			app().onMessageReceived(msg);
		}
	}

	/** The app holds a request of this message's user already. */
	public static synchronized boolean hasPendingRequest(ImsMessage msg) {
		return app() != null && app().shouldNotify(msg);
	}

	/** The sender is in the app's friend list. */
	public static synchronized boolean isPendingRequest(long senderId) {
		return app() != null && app().hasEntry(senderId);
	}

	public static synchronized void clearPendingRequest(ImsMessage msg) {
		if (app() != null) {
			app().onMessageDeleted(msg);
		}
	}

	/** The app reloads its friend list. */
	public static synchronized void clearPendingRequests() {
		if (app() != null) {
			app().onSessionReset();
		}
	}
}
