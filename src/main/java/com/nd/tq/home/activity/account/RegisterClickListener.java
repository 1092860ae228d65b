package com.nd.tq.home.activity.account;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;

/**
 * The login link closes the page, the code button requests a code, the protocol link opens
 * ProtocolActivity, and register submits. Other ids are ignored.
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_login:
                activity.finish();
                break;
            case R.id.getCodeBtn:
                activity.requestVerifyCode();
                break;
            case R.id.register_protocol:
                activity.startActivity(new Intent(activity, ProtocolActivity.class));
                break;
            case R.id.register_submit_btn:
                activity.register();
                break;
        }
    }
}
