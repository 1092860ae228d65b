/*
 * Security center screen that shows whether phone and email are bound and links to password reset
 * and the bind pages. Users whose getIsRegist is not 1 have the password and security rows hidden.
 * LoadAccountTask runs in onCreate and again when a bind page returns RESULT_OK for request code
 * 1. refreshStatus relabels the rows from phone and email on each resume, and every opened page
 * receives the same phone and email as extras.
 */
package com.nd.tq.home.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.im.GlobalVariable;

public class SafeCenterActivity extends Activity {

    private TextView phoneStatus;
    private TextView emailStatus;
    private View securityLayout;
    private View changePwdLayout;
    private boolean notRegistered;
    private View.OnClickListener clickListener = new SafeCenterClickListener(this);
    /**
     * Must equal the request code 1 that SafeCenterClickListener passes for the bind pages, or
     * onActivityResult ignores their results.
     */
    private final int bindRequestCode = 1;

    /**
     * Package-visible; sent as extras by openPage and openPageForResult and read by refreshStatus.
     */
    String phone;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // getCurrentUser is dereferenced directly, so a current user must be set before this
        // screen opens.
        notRegistered = GlobalVariable.getInstance().getCurrentUser().getIsRegist() != 1;
        initViews();
        if (notRegistered) {
            changePwdLayout.setVisibility(View.GONE);
            securityLayout.setVisibility(View.GONE);
        }
        new LoadAccountTask(this, this, R.string.loading).execute(new Void[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tv_common_title);
        titleBar.showTitle(this, "安全中心");
        phoneStatus = (TextView) findViewById(R.id.tv_sms);
        emailStatus = (TextView) findViewById(R.id.tv_email);
        securityLayout = findViewById(R.id.ll_security_security);
        changePwdLayout = findViewById(R.id.ll_security_pwd);

        changePwdLayout.setOnClickListener(clickListener);
        findViewById(R.id.ll_security_sms).setOnClickListener(clickListener);
        findViewById(R.id.ll_security_email).setOnClickListener(clickListener);

    }

    /**
     * Uses the "email" and "phone" keys that ResetPwdActivity reads, so the reset screen offers
     * these as options; when both are empty it asks for an account instead.
     */
    final void openPage(Class<?> pageClass) {
        final Intent intent = new Intent(this, pageClass);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    final void openPageForResult(Class<?> pageClass, int requestCode) {
        final Intent intent = new Intent(this, pageClass);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, requestCode);
    }

    final void refreshStatus() {
        // An empty or null value shows 绑定 (bind); any other value shows 修改 (modify).
        phoneStatus.setText(TextUtils.isEmpty(phone) ? "绑定" : "修改");
        emailStatus.setText(TextUtils.isEmpty(email) ? "绑定" : "修改");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a bind page that returns RESULT_OK triggers a reload; a cancelled bind changes
        // nothing.
        if (requestCode == bindRequestCode && resultCode == RESULT_OK) {
            new LoadAccountTask(this, this, R.string.loading).execute(new Void[0]);
        }
    }
}
