/*
 * On click, opens a chat with the activity's friendId through ChatLauncher, passing the activity
 * along.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.android.u.chat.ChatLauncher;

class ShowQrCodeClickListener implements View.OnClickListener {
	final UserInfoDetailActivity activity;

    ShowQrCodeClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		ChatLauncher.openChat(activity.friendId, activity);
	}
}
