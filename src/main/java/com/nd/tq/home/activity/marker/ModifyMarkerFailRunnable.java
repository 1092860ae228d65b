/*
 * Runs on the activity's handler when a modify request returns HTTP 200 with a non-zero status. It
 * closes the progress dialog and toasts the message from the ApiResult.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class ModifyMarkerFailRunnable implements Runnable {
    final ModifyMarkerThread task;
    private final ApiResult result;
    
    ModifyMarkerFailRunnable(ModifyMarkerThread task, ApiResult result) {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
