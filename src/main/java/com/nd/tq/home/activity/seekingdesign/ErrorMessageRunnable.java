/*
 * Shows the message from a failed API result as a toast on the owning fragment's activity, then
 * stops the fragment's pull-to-refresh and load-more indicators.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class ErrorMessageRunnable implements Runnable {
    private final ApiResult response;
    final LoadDataThread   owner;

    ErrorMessageRunnable(LoadDataThread thread, ApiResult result) {
        owner = thread;
        response = result;
    }

    public void run() {
        Toast.makeText(owner.fragment.activity, response.getMessage(), 0).show();
        owner.fragment.refreshView.stopRefresh();
        owner.fragment.refreshView.stopLoadMore();
    }
}
