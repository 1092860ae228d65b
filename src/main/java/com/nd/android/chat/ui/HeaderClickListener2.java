package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.conversation.navigation.ChatNavigator;

/**
 * The header's detail button opens the card of the one the chat is with.
 */
class HeaderClickListener2 implements View.OnClickListener {
	final ChatHeaderActivity activity;

	HeaderClickListener2(ChatHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.chatTarget != null) {
			ChatNavigator.getInstance().openProfile(activity, activity.chatTarget.getFid());
		}
	}
}
