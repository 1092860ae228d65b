/*
 * Runnable posted when the server rejects a deletion: it closes the progress dialog and shows a
 * short delete-failed toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class DeleteGoodsFailTask implements Runnable {
    final DeleteGoodsThread task;
    
    DeleteGoodsFailTask(DeleteGoodsThread task) {
        super();
        this.task = task;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        Toast.makeText(task.activity, "删除失败", 0).show();
    }
}
