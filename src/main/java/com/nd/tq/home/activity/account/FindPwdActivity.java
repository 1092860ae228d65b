/*
 * Resets a forgotten password with an account and an emailed or texted verification code. The
 * account field accepts either a phone number or an email address. sendCode validates only the
 * account, then starts the countdown and a request thread. resetPassword validates the account,
 * code and new password together and starts a task built with this activity. The entered values
 * reach those helpers through package-private fields, and showRegisterDialog is exposed at package
 * level so that same-package code can offer registration for an unknown account.
 */
package com.nd.tq.home.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.view.im.CountTimeBtn;

/**
 * 找回登录密码
 * 
 */
public class FindPwdActivity extends BaseActivity {

    private EditText accountInput, passwordInput, codeInput;
    private Button submitButton;

    CountTimeBtn sendCodeButton;
    private View.OnClickListener clickListener = new FindPwdClickListener(this);

    /**
     * Trimmed account text, rewritten by both sendCode and resetPassword.
     */
    String account;
    /**
     * Written only by resetPassword, and only after trimming.
     */
    String verifyCode, newPassword;

    // 验证码的类型
    private final int modeReset = 1;

    Handler findPwdHandler = new FindPwdHandler(this);

    // =================== 以下是验证的方法 ===================

    private String checkAccount(String account) {
        // An account passes if either validator accepts it; an empty result means valid, and any
        // other result is the text to toast.
        String msg = "";
        if (TextUtils.isEmpty(account))
            msg = "请输入手机号/邮箱";
        else {
            if (Validators.isPhoneNumber(account)
                    || Validators.isEmail(account))
                msg = "";
            else
                msg = "输入的手机/邮箱错误";
        }
        return msg;
    }

    private String validateReset(String account, String code, String password) {
        // The account is checked first; if it fails, its message is returned and the code and
        // password are never examined. For example, the account "abc" yields "输入的手机/邮箱错误" even
        // when the code is also blank.
        String msg = checkAccount(account);

        if (TextUtils.isEmpty(msg)) {
            // Each branch covers one case, in the order code empty, code format, password empty,
            // password format, so only the first problem is reported.
            if (TextUtils.isEmpty(code))
                msg = "请输入验证码";
            else if (!Validators.isSixDigitCode(code))
                msg = "验证码不正确，请确认或重发验证码";
            else if (TextUtils.isEmpty(password))
                msg = "请输入密码";
            else if (!Validators.isAlphanumericAccount(password))
                msg = "密码为6-30位字母、数字或常用符号组成，区分大小写";
            else
                msg = "";
        }

        return msg;
    }

    // =================== 以上是验证的方法 ===================

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "找回密码");

        accountInput = (EditText) findViewById(R.id.phoneEditText);
        passwordInput = (EditText) findViewById(R.id.passwordEitText);
        codeInput = (EditText) findViewById(R.id.phoneCodeEditText);

        sendCodeButton = (CountTimeBtn) findViewById(R.id.sendVerifyCodeButton);
        submitButton = (Button) findViewById(R.id.resetPwdButton);

        sendCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    final void showRegisterDialog() {
        // Passes a FindPwdDialogListener and null as the two listener arguments, and an empty
        // first text argument.
        DialogFactory.showLabeledThreeButtonDialog(this, "", "该账号未注册,是否前往注册?", "注册", "取消",
                new FindPwdDialogListener(this), null);
    }

    final void sendCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only the account is read here; the code and password fields are ignored until
            // resetPassword runs.
            account = accountInput.getText().toString().trim();

            String msg = checkAccount(account);

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            } else {
                // The countdown starts only after the account passes validation, so invalid input
                // never locks the button.
                sendCodeButton.startCountDown();
                new FindPwdRequestThread(this).start();
            }
        } else {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        }
    }

    final void resetPassword() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            account = accountInput.getText().toString().trim();
            verifyCode = codeInput.getText().toString().trim();
            // All three fields are read and trimmed before any validation, so spaces at either end
            // of the new password are dropped.
            newPassword = passwordInput.getText().toString().trim();

            String msg = validateReset(account, verifyCode, newPassword);

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            } else {
                new ResetPwdTask(FindPwdActivity.this, FindPwdActivity.this,
                        R.string.string_connecting_server).execute();
            }
        } else {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(35);

        setContentView(R.layout.find_pwd_activity);

        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the countdown button whenever the activity stops.
        sendCodeButton.resetState();
    }
}
