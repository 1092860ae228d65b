/*
 * Main-thread handler that takes the SchemeBean carried in each message's obj and opens it through
 * C3DJumpUtils.schemeTo3D. It passes the outer activity, MainMenuActivity.class and true to that
 * call.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.bean.SchemeBean;

class AdapterHandler extends Handler {
    
    final MySchemeActivity activity;
    
    AdapterHandler(MySchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast assumes every message sent here carries a SchemeBean in obj.
        SchemeBean scheme = (SchemeBean) msg.obj;
        C3DJumpUtils.schemeTo3D(activity.activity, scheme, MainMenuActivity.class, true);
    }

}
