/*
 * Adds the user key to StoreService on a worker thread and posts message 115 with the service's
 * result code under "Code" to uiHandler. UserInfoHandler's case 115 sets viewMode to 1 on status
 * 0.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.api.StoreService;

class CollectThread extends Thread {
    final UserInfoBaseActivity activity;

    private final String userKey;

    CollectThread(UserInfoBaseActivity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override
    public void run() {

        super.run();

        int code = StoreService.getInstance().addStore(userKey).getResultCode();

        Message msg = new Message();
        msg.what = 115;
        Bundle b = new Bundle();
        b.putInt("Code", code);
        msg.setData(b);
        activity.uiHandler.sendMessage(msg);
    }
}
