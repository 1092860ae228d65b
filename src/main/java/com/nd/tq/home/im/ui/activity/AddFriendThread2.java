/*
 * Runs a friend-add request off the UI thread and reports the outcome. run() passes the user id as
 * text and the remark to FriendManager, then posts message 111 with the returned status under
 * "Code" to the activity's uiHandler, and UserInfoHandler handles what 111.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

class AddFriendThread2 extends Thread {
    final UserInfoBaseActivity activity;

    private final long userId;
    private final String remark;

    AddFriendThread2(UserInfoBaseActivity activity, long userId, String remark) {
        this.activity = activity;
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    public void run() {

        super.run();

        // This is a blocking call, which is why it runs here and not on the UI thread.
        int state = FriendManager.getInstance().addFriendWithRemark(String.valueOf(userId), remark);
        Message msg = new Message();
        msg.what = 111;
        Bundle b = new Bundle();
        b.putInt("Code", state);
        msg.setData(b);
        activity.uiHandler.sendMessage(msg);
    }
}
