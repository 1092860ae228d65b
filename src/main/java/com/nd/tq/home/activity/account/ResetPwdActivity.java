/*
 * Password reset screen. If the intent carries a phone or email, they are offered as choices and
 * mode follows the selected one. If it carries neither, the user types an account and mode stays
 * modeNone. sendCode validates input, starts the button countdown and launches
 * ResetPwdSendCodeThread, whose reply arrives through handler. submitReset validates code and
 * password and runs ResetPwdRequestTask. Both workers read account, mode, verificationCode and
 * password straight from this activity, so those fields are set before each worker starts.
 */
package com.nd.tq.home.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.CountTimeBtn;
import com.nd.tq.home.view.im.LineEditText;

public class ResetPwdActivity extends Activity {

    /**
     * Package-visible so ResetPwdHandler can reset the countdown after a failed send.
     */
    CountTimeBtn codeButton;
    private LineEditText accountInput;
    private LineEditText codeInput;
    private LineEditText passwordInput;
    private Button submitButton;
    private View optionsLayout;
    private View phoneOption;
    private TextView phoneText;
    private View emailOption;
    private TextView emailText;
    /**
     * phoneCheck and emailCheck are package-visible so ResetPwdClickListener can move the tick
     * between options.
     */
    ImageView phoneCheck;
    ImageView emailCheck;

    /**
     * Filled from the input only while mode is modeNone; the bound-phone and bound-email paths
     * never assign it.
     */
    String account;
    private String phone;

    private String email;
    /**
     * The values 0, 1 and 2 are also written as literals in ResetPwdClickListener,
     * ResetPwdRequestTask and ResetPwdSendCodeThread, so they must stay in step.
     */
    private final int modeNone = 0;
    private final int modePhone = 1;
    private final int modeEmail = 2;
    int mode = modeNone;
    String verificationCode;
    String password;
    private View.OnClickListener clickListener = new ResetPwdClickListener(this);
    private final int initialStep = 1;

    /**
     * Hides the account field and fills both options. An empty option is greyed out, loses its
     * tick and gets no click listener, so it can never be chosen.
     */
    private void showOptions() {
        accountInput.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(phone)) {
            phoneCheck.setVisibility(View.GONE);
            phoneText.setTextColor(Color.parseColor("#cccbcf"));
        } else {
            phoneOption.setOnClickListener(clickListener);
            phoneText.setText(phone);
            phoneCheck.setVisibility(View.VISIBLE);
            mode = modePhone;
        }

        if (TextUtils.isEmpty(email)) {
            emailCheck.setVisibility(View.GONE);
            emailText.setTextColor(Color.parseColor("#cccbcf"));
        } else {

            emailText.setText(email);
            emailCheck.setVisibility(View.VISIBLE);
            emailOption.setOnClickListener(clickListener);
            // Phone wins when both exist. Example: phone and email both set gives mode 1 with only
            // the phone ticked; email alone gives mode 2.
            if (!TextUtils.isEmpty(phone)) {
                emailCheck.setVisibility(View.GONE);
            } else {
                mode = modeEmail;
            }
        }
    }

    private void showAccountInput() {
        optionsLayout.setVisibility(View.GONE);
        accountInput.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        initViews();
        // showOptions runs only when phone or email is non-empty, so mode is never left at
        // modeNone while the account field is hidden.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            showAccountInput();
        } else {
            showOptions();
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tv_common_title);
        titleBar.showTitle(this, "重置密码");

        accountInput = (LineEditText) findViewById(R.id.et_reset_account);
        codeInput = (LineEditText) findViewById(R.id.et_reset_code);
        passwordInput = (LineEditText) findViewById(R.id.et_reset_new_pwd);
        submitButton = (Button) findViewById(R.id.btn_reset_submit);
        codeButton = (CountTimeBtn) findViewById(R.id.btn_set_verifiee_code);

        optionsLayout = findViewById(R.id.ll_reset_options);
        phoneOption = findViewById(R.id.ll_reset_sms);
        emailOption = findViewById(R.id.ll_reset_email);

        phoneText = (TextView) findViewById(R.id.tv_sms);
        emailText = (TextView) findViewById(R.id.tv_email);

        phoneCheck = (ImageView) findViewById(R.id.iv_sms_select_status);
        emailCheck = (ImageView) findViewById(R.id.iv_email_select_status);

        codeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper;
     * ResetPwdSendCodeThread sends its reply here.
     */
    Handler handler = new ResetPwdHandler(this);

    @Override
    protected void onStop() {
        super.onStop();
        codeButton.resetState();
    }

    /**
     * Returns an error text, or an empty result when the account is a valid phone number or email;
     * callers toast any non-empty result and stop.
     */
    private String checkAccount(final String account) {
        return TextUtils.isEmpty(account) ? "请输入手机号/邮箱"
                : Validators.isPhoneNumber(account) || Validators.isEmail(account) ? ""
                        : "输入的手机/邮箱错误";
    }

    private String checkResetInput(final String account, final String code, final String password) {
        // Checks in order: code present, code passes isSixDigitCode, password present, password
        // passes isAlphanumericAccount, and returns the first failing message. Example: an empty
        // code gives the first message whatever the password is. The account argument is not
        // checked here.
        return TextUtils.isEmpty(code) ? "请输入验证码"
                : !Validators.isSixDigitCode(code) ? "验证码不正确，请确认或重发验证码"
                        : TextUtils.isEmpty(password) ? "请输入密码"
                                : !Validators.isAlphanumericAccount(password) ? "密码为6-30位字母、数字或常用符号组成，区分大小写" : "";
    }

    final void sendCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        } else {
            // The account is read and validated only in modeNone; the bound modes send by type and
            // need no account.
            if (mode == modeNone) {
                account = accountInput.getText().toString().trim();
                final String toastText = checkAccount(account);
                if (!TextUtils.isEmpty(toastText)) {
                    ToastUtil.showToastText(this, toastText);
                    return;
                }
            }
            // The countdown starts before the worker thread, and ResetPwdHandler resets it if the
            // server reports a non-zero status.
            codeButton.startCountDown();
            new ResetPwdSendCodeThread(this).start();
        }
    }

    final void submitReset() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        } else {
            // Same network and account checks as sendCode, so a typed account is validated again
            // even if a code was already sent.
            if (mode == modeNone) {
                account = accountInput.getText().toString().trim();
                final String toastText = checkAccount(account);
                if (!TextUtils.isEmpty(toastText)) {
                    ToastUtil.showToastText(this, toastText);
                    return;
                }
            }
            verificationCode = codeInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            final String toastText2 = checkResetInput(account, verificationCode, password);
            if (!TextUtils.isEmpty(toastText2)) {
                ToastUtil.showToastText(this, toastText2);
            } else {
                // Runs only when every check passed; the task reads mode, account, password and
                // verificationCode from this activity.
                new ResetPwdRequestTask(this, this, R.string.committing).execute(new Void[0]);
            }
        }
    }
}
