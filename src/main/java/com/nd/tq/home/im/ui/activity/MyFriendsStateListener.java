/*
 * Turns a friend-operation result into a message with what = 2 and a Bundle holding Code 0, then
 * sends it to the activity's updateHandler. The success flag is not passed on, so the handler gets
 * the same message either way.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendResultListener;

class MyFriendsStateListener implements FriendResultListener {

    final MyFriendsActivity activity;

    @Override
    public void onResult(boolean success) {
        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putInt("Code", 0);
        msg.setData(data);
        activity.updateHandler.sendMessage(msg);
    }

    MyFriendsStateListener(MyFriendsActivity activity) {
        this.activity = activity;
    }
}
