/*
 * Reacts to user events for MainActivity. An updated user with a non-zero uid completes the login.
 * A missing user or a uid of 0 sends the app to the login screen, and so does a user event
 * carrying a code URL.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;

import com.nd.tq.home.activity.account.LoginActivity;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.LoginManager;
import com.nd.tq.home.im.UserEventListener;
import com.nd.tq.home.util.PreferenceUtils;

class LoginCallback implements UserEventListener {

    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(User user) {
    }

    @Override
    public void onUserUpdated(User newUser) {
        if (null == newUser || newUser.getUid() == 0) {
            // The new-registration flag is cleared before either trip to the login screen.
            PreferenceUtils.putBoolean(activity, "is_new_register", false);
            // LoginActivity here is the one from the account package, which the import selects
            // over this package's class of the same name.
            LoginActivity.start(activity);
            

        } else {
            LoginManager.onLoginSuccess(newUser, activity.getApplicationContext());
            activity.handleLoginSuccess(newUser);
            
        }
    }

    @Override
    public void onUserEvent(User user, String codeUrl) {
        Bundle extras = new Bundle();
        // The code URL is passed to the login screen as the extra "codeUrl".
        extras.putString("codeUrl", codeUrl);
        PreferenceUtils.putBoolean(activity, "is_new_register", false);
        LoginActivity.startWithExtras(activity, extras);
    }
}
