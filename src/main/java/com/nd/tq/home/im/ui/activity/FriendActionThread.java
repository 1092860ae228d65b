/*
 * Worker thread that runs a friend action away from the UI thread and reports back through the
 * activity's handler. It calls addFriend with the entry's fid and the action type. It then sends a
 * Message whose what is that same action type and whose data carries the result code under Code
 * and the session under MSG. VerificationHandler branches on both of these values.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.friend.FriendManager;

class FriendActionThread extends Thread {
    final MyVerificationActivity activity;
    /**
     * 好友动作类型码，同时用作消息类型
     */
    private final int actionType;
    /**
     * 消息实体
     */
    private final ChatSession entry;

    FriendActionThread(MyVerificationActivity activity, ChatSession entry, int type) {
        this.activity = activity;
        this.entry = entry;
        actionType = type;
    }

    @Override
    public void run() {
        super.run();
        int code = FriendManager.getInstance().addFriend(String.valueOf(entry.getFid()),
                actionType);
        Message message = new Message();
        message.what = actionType;
        Bundle bundle = new Bundle();
        bundle.putInt("Code", code);
        bundle.putSerializable("MSG", entry);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
