/*
 * Posted when the server answers status 40001. It closes the loading indicator and tells the user
 * this account has already submitted a design request.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.android.u.chat.util.ToastUtil;

class SeekingDesignConfirmDuplicateTask implements Runnable {
    final SeekingDesignConfirmThread thread;

    SeekingDesignConfirmDuplicateTask(SeekingDesignConfirmThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.dismissLoading();
        ToastUtil.show(thread.activity, "对不起，该账号已经提交了求设计！");
    }
}
