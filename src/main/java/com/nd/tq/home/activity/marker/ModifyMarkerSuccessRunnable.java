/*
 * Posted by ModifyMarkerThread on success. It closes the progress dialog, shows a success toast
 * and starts a pull-down refresh so the list shows the change.
 */
package com.nd.tq.home.activity.marker;

import android.widget.Toast;

class ModifyMarkerSuccessRunnable implements Runnable {
    final ModifyMarkerThread task;
    
    ModifyMarkerSuccessRunnable(ModifyMarkerThread task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity.activity, "修改成功", Toast.LENGTH_SHORT).show();
        task.activity.listView.doPullRefreshing(true, 100);
    }
}
