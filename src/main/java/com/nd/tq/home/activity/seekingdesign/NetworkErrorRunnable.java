/*
 * Reports a network failure with a fixed toast on the owning fragment's activity and stops its
 * refresh and load-more indicators.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {
    final LoadDataThread owner;

    NetworkErrorRunnable(LoadDataThread thread) {
        owner = thread;
    }

    public void run() {
        Toast.makeText(owner.fragment.activity, "网络异常，请稍后再试", 0).show();
        owner.fragment.refreshView.stopRefresh();
        owner.fragment.refreshView.stopLoadMore();
    }
}
