/*
 * Receives the bound account list as message 1, stores it in the static
 * SettingActivity.accountList, and refreshes the account labels. msg.obj must be a List, and other
 * message codes are ignored.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PlatformListHandler extends Handler {
    final SettingActivity activity;

    PlatformListHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SettingActivity.accountList = (List) msg.obj;
                activity.updateAccountLabels(SettingActivity.accountList);
                break;
            default:
                break;
        }
    }
}
