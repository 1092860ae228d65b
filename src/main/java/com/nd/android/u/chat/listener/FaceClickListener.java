package com.nd.android.u.chat.listener;

import android.content.Context;
import android.view.View;

import com.nd.android.u.chat.conversation.navigation.ChatNavigator;
import com.nd.android.u.chat.model.MessageInfo;

/**
 * A tap on an avatar of the chat views. A message row sets the user (setUid; -1 for none), a
 * conversation row its conversation (setItem): a user's conversation opens the user's profile,
 * any other opens the conversation.
 */
public class FaceClickListener implements View.OnClickListener {
	private final Context context;
	private long uid = -1L;
	private MessageInfo item;

	public FaceClickListener(Context context) {
		this.context = context;
	}

	public void setUid(long uid) {
		this.uid = uid;
		this.item = null;
	}

	public void setItem(MessageInfo item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			if (item.getType() == 0) {
				ChatNavigator.getInstance().openProfile(context, item.getFid());
			} else {
				ChatNavigator.getInstance().startChat(context, item);
			}
		} else if (uid != -1L) {
			ChatNavigator.getInstance().openProfile(context, uid);
		}
	}
}
