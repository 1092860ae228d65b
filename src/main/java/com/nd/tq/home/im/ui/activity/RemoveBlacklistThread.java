/*
 * Sends the removal request for one friend id through FriendListManager on a background thread. It
 * posts the returned code under "Code" as a message with what 2, so the activity's handler can
 * tell it apart from the load result that LoadBlacklistThread posts as what 1.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.u.friends.cache.FriendListManager;

class RemoveBlacklistThread extends Thread {

    final BlacklistManagerActivity activity;
    private final Long fid;

    RemoveBlacklistThread(BlacklistManagerActivity activity, Long fid) {
        this.activity = activity;
        this.fid = fid;
    }

    @Override
    public void run(){
        super.run();
        // fid must not be null, because longValue() unboxes it.
        int code = FriendListManager.instance.requestErrorCode(fid.longValue());
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("Code", code);
        msg.setData(data);
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
