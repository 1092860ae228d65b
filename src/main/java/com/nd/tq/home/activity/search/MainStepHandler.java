/*
 * Acts on the outcome of a startup step posted to MainActivity. Every message first dismisses the
 * progress dialog. Message 0 moves on to profile completion or the main menu, messages 1 and 2
 * open the login screen, and any other message logs the global user out.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.activity.account.PerfectInfoActivity;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.util.PreferenceUtils;

class MainStepHandler extends Handler {

    final MainActivity activity;
    
    MainStepHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();

        switch (msg.what) {
        case 0:
            // A user flagged as newly registered is sent to complete the profile and this activity
            // is closed; otherwise the main menu opens.
            if (PreferenceUtils.getBoolean(activity, "is_new_register", false)) {
                activity.startActivity(new Intent(activity, PerfectInfoActivity.class));
                activity.finish();
            } else {
                activity.openMainMenu();
            }
            break;
        case 1:
            LoginActivity.start(activity);
            break;
        case 2:
            LoginActivity.start(activity);
            break;
        default:
            // Unknown codes log the user out before falling back to the default handling.
            GlobalVariable.getInstance().logout();
            super.handleMessage(msg);
            break;
        }
    }
}
