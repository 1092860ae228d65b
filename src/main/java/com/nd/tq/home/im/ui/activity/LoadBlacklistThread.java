/*
 * Loads the friend list through FriendListManager off the main thread. It posts the returned code
 * to the activity's handler as a message with what 1, with the code under key "Code".
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.u.friends.cache.FriendListManager;

class LoadBlacklistThread extends Thread {
    final BlacklistManagerActivity activity;

    LoadBlacklistThread(BlacklistManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run(){
        super.run();
        int code = FriendListManager.instance.loadFriends();
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("Code", code);
        msg.setData(data);
        // what 1 lets the handler tell this load result apart from the removal result, which
        // RemoveBlacklistThread posts as what 2.
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
