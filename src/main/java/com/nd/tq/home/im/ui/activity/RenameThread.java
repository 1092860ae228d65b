/*
 * Sends a new friend remark for a user id through UserApi on a worker thread. It then posts
 * message 112 with the returned status under "Code" and the new name under "name". UserInfoHandler
 * puts that name into subtitleView on status 0.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.api2.UserApi;

class RenameThread extends Thread {
    final UserInfoBaseActivity activity;

    private final long userId;
    private final String newName;

    RenameThread(UserInfoBaseActivity activity, long userId, String newName) {
        this.activity = activity;
        this.userId = userId;
        this.newName = newName;
    }

    @Override
    public void run() {

        super.run();

        int code = UserApi.getInstance().setFriendRemark(userId, newName).getStatus();

        Message msg = new Message();
        msg.what = 112;
        Bundle b = new Bundle();
        b.putInt("Code", code);
        // The name travels in the bundle because the handler reads it from the message, not from
        // this thread.
        b.putString("name", newName);
        msg.setData(b);
        activity.uiHandler.sendMessage(msg);
    }
}
