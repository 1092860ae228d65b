/*
 * Sends the friend setting through UserApi on a worker thread and forwards the returned status as
 * the message what to activity.loginHandler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.UserApi;

class SettingSyncThread extends Thread {
    private final boolean enabled;
    final SettingActivity activity;

    SettingSyncThread(SettingActivity context, boolean enabled) {
        this.activity = context;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        super.run();
        // true maps to 0 and false to 1, the same encoding FriendSettingHandler stores through
        // setFriend.
        int type = enabled ? 0 : 1;
        activity.loginHandler.sendEmptyMessage(UserApi.getInstance().loadById(type).getStatus());
    }
}
