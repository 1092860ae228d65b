package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * The default-address request did not get through (a status other than 200, or an exception).
 */
class ReceiverQueryFailTask implements Runnable {
    final ReceiverQueryThread controller;

    ReceiverQueryFailTask(ReceiverQueryThread controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.dismissProgressDialog();
        Toast.makeText(controller.activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
