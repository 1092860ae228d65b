/*
 * Receives the submit outcome as message codes on the main thread, and dismisses loading for every
 * message. Code 200 shows success, finishes this screen and closes any open SeekingDesignActivity
 * and SeekingDesignDetailActivity1. Code 404 shows the failure string, and other codes do nothing
 * more.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.util.ActivityStack;

class SeekingDesignConfirmHandler extends Handler {
    final SeekingDesignConfirmActivity activity;

    SeekingDesignConfirmHandler(SeekingDesignConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (msg.what == 200) {
            ToastUtil.show(activity, R.string.create_design_post_success);
            // The confirm screen finishes before the earlier steps are removed from the activity
            // stack.
            activity.finish();
            ActivityStack.getInstance().finishActivitiesOf(SeekingDesignActivity.class);
            ActivityStack.getInstance().finishActivitiesOf(SeekingDesignDetailActivity1.class);
        } else if (msg.what == 404) {
            ToastUtil.show(activity, R.string.create_design_post_fail);
        }
    }
}
