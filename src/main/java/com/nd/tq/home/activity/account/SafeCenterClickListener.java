/*
 * Maps security center rows to pages. The password row opens ResetPwdActivity without waiting for
 * a result. The phone and email rows open the bind pages for a result with request code 1, which
 * SafeCenterActivity checks before reloading the account.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class SafeCenterClickListener implements View.OnClickListener {

    final SafeCenterActivity activity;

    SafeCenterClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_security_pwd:
                activity.openPage(ResetPwdActivity.class);
                break;
            case R.id.ll_security_sms:
                activity.openPageForResult(BindPhoneActivity.class, 1);
                break;
            case R.id.ll_security_email:
                activity.openPageForResult(BindEmailActivity.class, 1);
                break;
        }
    }
}
