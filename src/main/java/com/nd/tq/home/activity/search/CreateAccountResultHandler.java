/*
 * Shows the outcome of the account-name check on SettingCreateAccountActivity, making the error
 * text and icon visible on every message and then styling both by message.what.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreateAccountResultHandler extends Handler {
    final SettingCreateAccountActivity activity;
    
    CreateAccountResultHandler(SettingCreateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorIcon.setVisibility(View.VISIBLE);
        // what == 1, which UserExistenceThread sends when a user with that name is found, gives
        // red text; any other value, including 0, gives green text, a different string and the
        // other icon.
        if(message.what == 1) {
            activity.errorText.setText(2131099888);
            activity.errorText.setTextColor(Color.parseColor("#FF0000"));
            activity.errorIcon.setBackgroundResource(2130838538);
        } else {
            activity.errorText.setTextColor(Color.parseColor("#00CC00"));
            activity.errorText.setText(2131099889);
            activity.errorIcon.setBackgroundResource(2130838484);
        }
    }
}
