package com.nd.android.u.chat.navigation;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.model.MessageInfo;

/**
 * Opens the app's screens from the chat module: a user's profile and a conversation. Set on
 * ChatNavigator.
 */
public interface IntentRouter {
	void openProfile(Context cxt, long fid);

	void openConversation(Context cxt, BaseAdapter adapter, int position, String ChatName);

	void openMessageInfo(Context cxt, MessageInfo item);

	/** Opens the user's contact list. */
	void showContacts(Context cxt);
}
