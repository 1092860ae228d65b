/*
 * Runnable that LoadFilterThread posts when the filter request is not HTTP 200. It closes the
 * progress dialog and shows a network-error toast asking the user to retry later.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.u.chat.util.ToastUtil;

/**
 * 网络异常
 */
class NetworkErrorTask3 implements Runnable {
    final LoadFilterThread owner;

    NetworkErrorTask3(LoadFilterThread loadFilterThread) {
        owner = loadFilterThread;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        ToastUtil.show(owner.activity.activity, "网络异常，请稍后重试");
    }
}
