/*
 * Starts analytics for the account user, identified by the device model and by the user's uid as a
 * string.
 */
package com.nd.tq.home.activity.search;

import android.os.Build;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.GlobalVariable;

class ReportDeviceRunnable implements Runnable{

    final MainActivity activity;
    
    ReportDeviceRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The numeric uid is concatenated into the string form the analytics call takes.
        Analytics.startAnalytics(GlobalVariable.getInstance().getAccountUser().getUid() + "",
                Build.MODEL);
    }
}
