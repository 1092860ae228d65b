/*
 * Click routing for the reset screen. The code and submit buttons call sendCode and submitReset.
 * The two option rows move the tick and set activity.mode. showOptions attaches this listener to
 * an option row only when that value exists, so an empty option never switches mode.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class ResetPwdClickListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    ResetPwdClickListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_set_verifiee_code:
                activity.sendCode();
                break;
            case R.id.btn_reset_submit:
                activity.submitReset();
                break;
            case R.id.ll_reset_sms:
                // Hiding the other tick first keeps exactly one option shown as selected.
                activity.emailCheck.setVisibility(View.GONE);
                activity.phoneCheck.setVisibility(View.VISIBLE);
                // reset via bound phone
                activity.mode = 1;
                break;
            case R.id.ll_reset_email:
                activity.phoneCheck.setVisibility(View.GONE);
                activity.emailCheck.setVisibility(View.VISIBLE);
                // reset via bound email
                activity.mode = 2;
                break;
        }
    }
}
