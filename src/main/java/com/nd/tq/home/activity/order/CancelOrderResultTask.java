/*
 * Runs the UI half of a cancel on the detail screen once CancelOrderThread gets a code-200 reply.
 * It hides the progress dialog, then shows either a success toast or the server's message.
 */
package com.nd.tq.home.activity.order;

import android.app.Activity;
import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class CancelOrderResultTask implements Runnable {
    final CancelOrderThread thread;
    private final ApiResult response;
    private final String operationName;

    CancelOrderResultTask(CancelOrderThread thread, ApiResult response, String operationName) {
        this.thread = thread;
        this.response = response;
        this.operationName = operationName;
    }

    @Override
    public void run() {
        this.thread.activity.activity.dismissProgressDialog();
        // Status 0 counts as success; any other status shows response.getMessage() and leaves the
        // screen open.
        if (this.response.getStatus() == 0) {
            // With operationName "退货" the toast reads "取消退货成功".
            Toast.makeText(this.thread.activity.activity, "取消" + this.operationName + "成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK is set before finish so that a screen which started this one for a result
            // can see the cancel went through.
            this.thread.activity.setResult(Activity.RESULT_OK);
            this.thread.activity.finish();
        } else {
            Toast.makeText(this.thread.activity.activity, this.response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
