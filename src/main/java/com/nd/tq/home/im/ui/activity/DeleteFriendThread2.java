/*
 * Deletes a friend by key through FriendManager on a worker thread, then posts message 110 with
 * the returned status under "Code" to uiHandler. UserInfoHandler shows a success, login or failure
 * toast for it.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

class DeleteFriendThread2 extends Thread {
    final UserInfoBaseActivity activity;

    private final String userKey;

    DeleteFriendThread2(UserInfoBaseActivity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override
    public void run() {

        super.run();

        int code = FriendManager.getInstance().deleteFriend(userKey);

        Message msg = new Message();
        msg.what = 110;
        Bundle b = new Bundle();
        b.putInt("Code", code);
        msg.setData(b);
        activity.uiHandler.sendMessage(msg);
    }
}
