/*
 * Removes the user key from StoreService on a worker thread and posts message 116 with the result
 * code under "Code" to uiHandler. UserInfoHandler's case 116 sets viewMode back to 0 on status 0.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.api.StoreService;

class UncollectThread extends Thread {
    final UserInfoBaseActivity activity;

    private final String userKey;

    UncollectThread(UserInfoBaseActivity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override
    public void run() {
        super.run();

        int code = StoreService.getInstance().removeStore(userKey).getResultCode();

        Message msg = new Message();
        msg.what = 116;
        Bundle b = new Bundle();
        b.putInt("Code", code);
        msg.setData(b);
        activity.uiHandler.sendMessage(msg);
    }
}
