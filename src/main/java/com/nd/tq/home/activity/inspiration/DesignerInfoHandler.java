/*
 * Handles the status code posted as msg.what after designer info loads. It cancels any loading
 * dialog, then binds the designer info on 0 or shows the loading-failed toast on any other code.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class DesignerInfoHandler extends Handler {
    final DesignerInfoActivity activity;

    DesignerInfoHandler(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null)
            activity.loadingDialog.cancel();
        if (msg.what == 0) {
            activity.bindDesignerInfo();
        } else {
            ToastUtil.show(activity, R.string.inspirtaion_loading_failed);
        }
    }
}
