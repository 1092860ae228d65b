/*
 * Runs on the comment activity's handler after the submit request came back with HTTP 200. A
 * result code of 0 returns the remark to the caller in the activity's own intent with RESULT_OK.
 * Any other code shows a short failure toast. Either way the progress dialog is dismissed and the
 * activity finishes.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;

class CommentResultRunnable implements Runnable {
    final CommentSubmitThread thread;
    private final ApiResponse     response;
    private final String          remark;

    CommentResultRunnable(CommentSubmitThread thread, ApiResponse response, String remark) {
        this.thread = thread;
        this.response = response;
        this.remark = remark;
    }

    @Override
    public void run() {
        if (response.getResultCode() == 0) {
            Intent intent = thread.activity.getIntent();
            intent.putExtra("remark", remark);
            thread.activity.setResult(Activity.RESULT_OK, intent);
        } else {
            Toast.makeText(thread.activity.activity, "修改失败", Toast.LENGTH_SHORT).show();
        }
        thread.activity.dismissProgressDialog();
        thread.activity.finish();
    }
}
