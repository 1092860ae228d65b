/*
 * Lets the current user bind an email address through a verification-code flow with two screen
 * modes. onCreate reads an "email" extra: if one is present the activity opens in sent mode,
 * showing that address beside the code field; otherwise it opens in input mode, showing the email
 * field and, when needPassword is set, the password field. sendCode and submit validate the
 * fields, store the trimmed text in package-private fields and start a request thread or task
 * built with this activity. submit picks its path from the current mode, and onStop resets the
 * countdown button that sendCode starts.
 */
package com.nd.tq.home.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.view.im.CountTimeBtn;
import com.nd.tq.home.view.im.LineEditText;

/**
 * 账户绑定邮箱
 *
 */
public class BindEmailActivity extends Activity {

    private LineEditText emailInput, passwordInput;
    LineEditText codeInput;
    private Button submitButton;
    CountTimeBtn sendCodeButton;
    private View codeLayout;
    private TextView emailText;

    private String email;
    /**
     * Trimmed email text, written by both sendCode and bindEmail before validation. Unmarked
     * fields are package-private, so same-package helpers given this activity can read them.
     */
    String inputEmail;
    /**
     * Code entered in sent mode, written only by submitVerifyCode; bindEmail keeps its code in
     * verifyCode instead, so the two paths store codes in different fields.
     */
    String code;
    String verifyCode;
    /**
     * True whenever the current user's getIsRegist() is anything but 1; it decides whether the
     * password field is shown and whether it is validated.
     */
    boolean needPassword;
    private final int modeSent = 1, modeInput = 2; // 显示隐藏两种模式
    /**
     * Starts as modeInput and changes only in showInputMode and showSentMode; sendCode and submit
     * branch on it.
     */
    int mode = modeInput; // 当前模式
    /**
     * Overwritten by bindEmail with the trimmed password text even when needPassword is false; in
     * that case it is not validated.
     */
    String password = "";

    boolean hasEmail = false;

    private View.OnClickListener clickListener = new BindEmailClickListener(this);

    // 验证码的类型
    private final int codeType = 1;

    Handler handler = new BindEmailHandler(this);

    // ================== 以下是验证的方法 ==================

    private String checkEmail(String email) {
        // Returns an empty string when the address passes and a user-facing message otherwise, so
        // callers test for emptiness. The empty check runs first, so Validators.isEmail never
        // receives an empty string.
        String msg = "";
        if (TextUtils.isEmpty(email))
            msg = "请输入邮箱号";
        else if (!Validators.isEmail(email))
            msg = "邮箱格式错误";

        return msg;
    }

    private String checkCode(String code) {
        // Same contract as checkEmail: empty means the code is acceptable, and any other value is
        // the text to toast.
        String msg = "";
        if (TextUtils.isEmpty(code))
            msg = "请输入验证码";
        else if (!Validators.isSixDigitCode(code))
            msg = "验证码必须是6位的数字";

        return msg;
    }

    private String checkPassword(String password) {
        // Same empty-means-valid contract; callers apply it only when needPassword is set.
        String msg = "";
        if (TextUtils.isEmpty(password))
            msg = "请输入密码";
        else if (!Validators.isAlphanumericAccount(password))
            msg = "密码为6-30位字母、数字或常用符号组成，区分大小写";

        return msg;
    }

    // ================== 以上是验证的方法 ==================


    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "绑定邮箱");

        emailInput = (LineEditText) findViewById(R.id.emailEditText);
        codeInput = (LineEditText) findViewById(R.id.phoneCodeEditText);
        passwordInput = (LineEditText) findViewById(R.id.passwordEitText);
        submitButton = (Button) findViewById(R.id.submitButton);
        sendCodeButton = (CountTimeBtn) findViewById(R.id.sendVerifyCodeButton);
        codeLayout = findViewById(R.id.emailCodeLayout);
        emailText = (TextView) findViewById(R.id.emailTextView);

        sendCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    final void showInputMode() {
        // Restores the entry layout: the code area is hidden, the email field is shown and the
        // password field follows needPassword.
        if (needPassword)
            passwordInput.setVisibility(View.VISIBLE);
        else
            passwordInput.setVisibility(View.GONE);

        codeLayout.setVisibility(View.GONE);
        emailInput.setVisibility(View.VISIBLE);
        mode = modeInput;
        sendCodeButton.setText("获取验证码");
    }

    private void showSentMode() {
        // Shows the address from the intent extra in place of the input field; the password
        // field's visibility is left as the layout or an earlier showInputMode set it.
        emailInput.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        emailText.setText(email);
        mode = modeSent;
    }

    final void sendCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The field is read in both modes, but only input mode validates it. In sent mode msg
            // stays empty, so with the email field hidden and blank the countdown still starts and
            // the request thread still runs.
            inputEmail = emailInput.getText().toString().trim();

            String msg = "";
            if (mode == modeInput)
                msg = checkEmail(inputEmail);

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            } else {
                // The countdown starts on the caller's thread before the background request
                // begins, and sendCode returns without waiting for the request.
                sendCodeButton.startCountDown();
                new BindEmailRequestThread(this).start();
            }
        } else {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        }
    }

    final void submit() {
        // Sent mode needs only the code (submitVerifyCode); input mode needs the email, the code
        // and, if needPassword is set, the password (bindEmail).
        if (mode == modeSent)
            submitVerifyCode();
        else
            bindEmail();
    }

    private void submitVerifyCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            code = codeInput.getText().toString().trim();

            String msg = checkCode(code);

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            } else {
                new ClearBindEmailTask(this, BindEmailActivity.this,
                        R.string.string_connecting_server).execute();
            }
        } else {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
            return;
        }
    }

    private void bindEmail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            inputEmail = emailInput.getText().toString().trim();

            // Checks run in the order email, code, password and stop at the first failure, so only
            // one toast appears; a malformed email with an empty code shows only "邮箱格式错误".
            String msg = checkEmail(inputEmail);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            }

            verifyCode = codeInput.getText().toString().trim();

            msg = checkCode(verifyCode);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastText(this, msg);
                return;
            }

            // Trimmed, so leading and trailing spaces never reach the task; checked only when
            // needPassword is true.
            password = passwordInput.getText().toString().trim();

            if (needPassword) {
                msg = checkPassword(password);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastText(this, msg);
                    return;
                }
            }

            new BindEmailTask(this, BindEmailActivity.this,
                    R.string.string_connecting_server).execute();
        } else {
            ToastUtil.showToastText(this, "请连接网络后再尝试！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_email);

        Intent intent = getIntent();
        email = intent.getStringExtra("email");

        // Any value other than 1, such as 0 or 2, makes needPassword true. It must be set before
        // showInputMode runs below, because that method reads it.
        needPassword = GlobalVariable.getInstance().getCurrentUser()
                .getIsRegist() != 1 ? true : false;

        // A missing extra and an empty string both count as no email, so either one opens input
        // mode.
        hasEmail = !TextUtils.isEmpty(email);

        initViews();

        if (hasEmail)
            showSentMode();
        else
            showInputMode();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls resetState on the button whose countdown sendCode starts, each time the activity
        // stops.
        sendCodeButton.resetState();
    }

}
