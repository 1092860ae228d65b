/*
 * Ties account work to the start and end of a network state. Account info is synced when it
 * starts, and once it finishes the current global user, if there is one, is logged in again with
 * its session.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.net.http.StateListener;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.LoginManager;

class ImConnectionListener implements StateListener{

    final MainActivity activity;
    
    ImConnectionListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LoginManager.syncAccountInfo();
    }
    
    @Override
    public void onFinish() {
        // With no current user there is nothing to log in, so the call is skipped.
        if (null != GlobalVariable.getInstance().getCurrentUser()) {
            HomeApi.getInstance().loginWithSession(GlobalVariable.getInstance().getCurrentUser());
        }
    }
}
