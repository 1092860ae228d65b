/*
 * Handles the result of unbinding an account on the UI thread. On 200 it calls removeAccount on
 * the Platform in msg.obj and resets the label that arg1 selects. On 404 it reports that the user
 * does not exist, and any other code shows a generic failure.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class UnbindHandler extends Handler {
    final SettingActivity activity;

    UnbindHandler(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                // arg1 values 1, 2 and 3 pick one of the three account labels. Any other arg1 with
                // code 200 changes nothing.
                if (msg.arg1 == 1) {
                    ((Platform) msg.obj).removeAccount();
                    activity.sinaAccountText.setText(R.string.account_binding_default_text);
                }
                else if (msg.arg1 == 2) {
                    ((Platform) msg.obj).removeAccount();
                    activity.tencentAccountText.setText(R.string.account_binding_default_text);
                }
                else if (msg.arg1 == 3) {
                    ((Platform) msg.obj).removeAccount();
                    activity.doubanAccountText.setText(R.string.account_binding_default_text);
                }
                break;
            case 404:
                ToastUtil.showToastText(activity, "用户不存在");
                break;
            default:
                ToastUtil.showToastText(activity, "解除绑定失败!");
                break;
        }
        // Runs after every branch, so each result closes the loading dialog.
        activity.loadingDialog.dismiss();
    }
}
