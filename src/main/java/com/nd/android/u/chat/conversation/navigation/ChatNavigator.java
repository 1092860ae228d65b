package com.nd.android.u.chat.conversation.navigation;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.navigation.IntentRouter;

/**
 * Opens the app's chat and profile screens through the IntentRouter the app sets at start
 * (UApplication: IntentRouterImpl).
 */
public class ChatNavigator {
	private static ChatNavigator instance = null;
	private IntentRouter listener;

	public static synchronized ChatNavigator getInstance() {
		if (instance == null) {
			instance = new ChatNavigator();
		}
		return instance;
	}

	public void setListener(IntentRouter listener) {
		this.listener = listener;
	}

	/** Opens the conversation at position of a conversation list. */
	public void openChat(Context context, BaseAdapter adapter, int position, String name) {
		listener.openConversation(context, adapter, position, name);
	}

	public void openConversation(Context context, BaseAdapter adapter, int position, String name) {
		listener.openConversation(context, adapter, position, name);
	}

	/** Opens a user's profile. */
	public void openProfile(Context context, long fid) {
		listener.openProfile(context, fid);
	}

	/** Opens the user's contact list. */
	public void showContacts(Context context) {
		listener.showContacts(context);
	}

	/** Opens the chat with a conversation's target. */
	public void startChat(Context context, MessageInfo item) {
		listener.openMessageInfo(context, item);
	}
}
