/*
 * Routes clicks on the send-code and reset-password buttons of FindPwdActivity to sendCode and
 * resetPassword; clicks on any other view id are ignored and do nothing.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class FindPwdClickListener implements View.OnClickListener {
    final FindPwdActivity activity;

    FindPwdClickListener(FindPwdActivity findPwdActivity) {
        activity = findPwdActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sendVerifyCodeButton:
            activity.sendCode();
            break;
        case R.id.resetPwdButton:
            activity.resetPassword();
            break;
        default:
        }

    }
}
