/*
 * When the action view is tapped, opens a chat using the shopId held by ClerkInfoDetailActivity.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.android.u.chat.ChatLauncher;

class ClerkActionClickListener implements View.OnClickListener {
    final ClerkInfoDetailActivity activity;

    ClerkActionClickListener(ClerkInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatLauncher.openChat(activity.shopId, activity);
    }
}
