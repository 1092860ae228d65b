/*
 * Runs on the activity's handler after a copy request gets HTTP 200 with a non-zero status. It
 * closes the progress dialog and toasts the message carried by the ApiResult.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class CopyMarkerFailRunnable implements Runnable {
    final CopyMarkerThread task;
    private final ApiResult result;
    
    CopyMarkerFailRunnable(CopyMarkerThread task, ApiResult result) {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, this.result.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
