/*
 * Handles the result of a friend-setting change on the UI thread. On what 0 (success) it stores
 * the check box state on the current user. On 10000 and every other code it resets the box from
 * the stored value and shows a toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;

class FriendSettingHandler extends Handler {
    final SettingActivity activity;

    FriendSettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                // Checked is stored as 0 and unchecked as 1, the same mapping the reset branches
                // read back with getFriend() == 0.
                if (activity.friendCheckBox.isChecked()) {
                    GlobalVariable.getInstance().getCurrentUser().setFriend(0);
                }
                else {
                    GlobalVariable.getInstance().getCurrentUser().setFriend(1);
                }
                break;
            // Code 10000 resets the box to the stored state and tells a guest to log in first.
            case 10000:
                if (GlobalVariable.getInstance().getCurrentUser().getFriend() == 0) {
                    activity.friendCheckBox.setChecked(true);
                }
                else {
                    activity.friendCheckBox.setChecked(false);
                }
                ToastUtil.showToastText(activity, "游客请登录!");
                break;
            // Any other status resets the box the same way and shows a generic failure toast.
            default:
                if (GlobalVariable.getInstance().getCurrentUser().getFriend() == 0) {
                    activity.friendCheckBox.setChecked(true);
                }
                else {
                    activity.friendCheckBox.setChecked(false);
                }
                ToastUtil.showToastText(activity, "设置失败!");
                break;
        }
    }

}
