/*
 * After closing the progress dialog, opens PlaceOrderActivity1 with the confirmed orders from the
 * response and waits for its result under request code 2.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;

import com.nd.tq.home.api.ApiResponse;

import java.util.ArrayList;

class PlaceOrderSuccessTask implements Runnable {
    private final ApiResponse result;
    final PlaceOrderThread2 task;
    
    PlaceOrderSuccessTask(PlaceOrderThread2 task, ApiResponse result) {
        super();
        this.task = task;
        this.result = result;
    }

    public void run() {
        task.activity.dismissProgressDialog();
        ArrayList orderList = (ArrayList)result.getData();
        Intent intent = new Intent(task.activity, PlaceOrderActivity1.class);
        // The list goes in as a Serializable extra, so every order in it must be serializable.
        intent.putExtra("orderList", orderList);
        task.activity.startActivityForResult(intent, 2);
    }
}
