/*
 * Routes clicks on the bind-email screen: the submit button calls submit, the verify-code button
 * calls sendCode, and any other view id does nothing.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class BindEmailClickListener implements View.OnClickListener {
    final BindEmailActivity activity;

    BindEmailClickListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                activity.submit();
                break;
            case R.id.sendVerifyCodeButton:
                activity.sendCode();
                break;
        }
    }
}
