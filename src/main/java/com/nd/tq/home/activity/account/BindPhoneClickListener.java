/*
 * Routes clicks on the send-code and submit buttons of BindPhoneActivity to sendCode and submit,
 * using the activity given at construction; any other view id is ignored.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity phoneActivity) {
        activity = phoneActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sendVerifyCodeButton:
            activity.sendCode();
            break;
        case R.id.submitButton:
            activity.submit();
            break;
        default:
        }

    }
}
