/*
 * List-screen counterpart of CancelOrderResultTask. After a code-200 cancel reply it hides the
 * progress dialog; on status 0 it shows a success toast and calls doPullRefreshing(true, 100L) on
 * the list instead of finishing.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class ListCancelOrderResultTask implements Runnable {
    final ListCancelOrderThread thread;
    private final ApiResult response;
    private final String operationName;

    ListCancelOrderResultTask(ListCancelOrderThread thread, ApiResult response, String operationName) {
        this.thread = thread;
        this.response = response;
        this.operationName = operationName;
    }

    @Override
    public void run() {
        this.thread.activity.activity.dismissProgressDialog();
        if (this.response.getStatus() == 0) {
            Toast.makeText(this.thread.activity.activity, "取消" + this.operationName + "成功", Toast.LENGTH_SHORT).show();
            // The list screen stays open after a cancel, so the list is refreshed here rather than
            // the screen being finished.
            this.thread.activity.listView.doPullRefreshing(true, 100L);
        } else {
            // A non-zero status shows the server message and leaves the list as it is.
            Toast.makeText(this.thread.activity.activity, this.response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
