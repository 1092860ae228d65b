/*
 * Forwards the chat library's push requests to the PushTask singleton, passing the fid and text
 * with a fixed byte argument of 1.
 */
package com.nd.tq.home.im;

import com.nd.android.u.chat.conversation.api.PushSender;
import com.nd.tq.home.push.PushTask;

class PushNotifier implements PushSender{
    final UApplication app;

    PushNotifier(UApplication application){
        this.app = application;
    }

    @Override
    public void sendPush(long fid, String context) {
        PushTask.getInstance().SendPushMsg((byte) 1, fid, context);
    }
}
