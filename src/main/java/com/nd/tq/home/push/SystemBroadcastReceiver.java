/*
 * Starts PushService on every broadcast it receives, without checking the action, so any delivered
 * event makes sure the push service is running.
 */
package com.nd.tq.home.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收系统广播
 * 启动推送服务
 *
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("SystemBroadcastReceiver onReceive()");
        Intent service = new Intent(context, PushService.class);
        context.startService(service);
    }
}
