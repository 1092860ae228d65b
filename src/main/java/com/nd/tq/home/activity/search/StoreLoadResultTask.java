/*
 * Handles StoreLoadThread's answer on the UI thread and closes the progress dialog. On result code
 * 0 it stores the Store data and calls toggleMenu; any other code shows the same fixed toast text
 * that NewGoodsResultTask uses.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Store;

class StoreLoadResultTask implements Runnable {

    StoreLoadResultTask(StoreLoadThread loadThread, ApiResponse response)
    {
        this.loadThread = loadThread;
        this.response = response;
    }

    public void run()
    {
        loadThread.activity.dismissProgressDialog();
        if(response.getResultCode() == 0)
        {
            // toggleMenu runs only after store is set, so the menu is toggled with the new store
            // data in place.
            loadThread.activity.store = (Store)response.getData();
            loadThread.activity.toggleMenu();
        } else
        {
            Toast.makeText(loadThread.activity.activity, "\u6700\u65B0\u4E0A\u67B6\u5546\u54C1\u83B7\u53D6\u5931\u8D25", 0).show();
        }
    }

    final StoreLoadThread loadThread;
    private final ApiResponse response;
}
