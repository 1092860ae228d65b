/*
 * Changes a friend's status for a user id through FriendManager on a worker thread. It then posts
 * the returned state under "Code" to updateHandler, with msg.what set to the same messageType. A
 * handler that switches on what, as UserInfoDetailHandler does, therefore uses the request type as
 * the reply kind.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

class UserInfoUpdateThread extends Thread {
    final UserInfoDetailActivity activity;

    private final long userId;
    private final int messageType;

    UserInfoUpdateThread(UserInfoDetailActivity activity, long userId, int messageType) {
        this.activity = activity;
        this.userId = userId;
        this.messageType = messageType;
    }

    @Override
    public void run() {
        super.run();

        int state = FriendManager.getInstance().changeFriendStatus(userId, messageType); 

        Message msg = new Message();
        msg.what = messageType;
        Bundle b = new Bundle();
        b.putInt("Code", state);
        msg.setData(b);
        activity.updateHandler.sendMessage(msg);
    }
}
