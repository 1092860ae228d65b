/*
 * Registration screen for phone-number accounts. requestVerifyCode checks the network and the
 * phone number, starts the button countdown and runs RegisterCheckThread. register checks the
 * network, phone, code, password and agreement box before starting RegisterRequestTask. Each
 * validator returns a string resource id, 0 meaning success, and the first failure is toasted. The
 * package-visible fields and handler4 are what the helpers constructed with this activity can
 * reach.
 */
package com.nd.tq.home.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.CountTimeBtn;

public class RegisterActivity extends BaseActivity {
    private final int ACTION_REGISTER = 1;
    /**
     * Package-visible so the helpers can drive the countdown.
     */
    CountTimeBtn countDownButton;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText codeEdit;

    private Button submitButton;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    private TextView loginText;

    /**
     * Trimmed inputs captured by register just before RegisterRequestTask starts.
     */
    String account;
    String verifyCode;
    String password;

    /**
     * 验证注册时候的手机号和验证码格式
     */
    private int validateRegister(String account, String code, String password) {
        // Checks run in a fixed order: phone, code empty, code format, password, agreement. For
        // example, an empty code yields register_code_empty even when the agreement box is also
        // unchecked.
        int ret = validateAccount(account);
        if (ret != 0) {
            return ret;
        }
        if (TextUtils.isEmpty(code)) {
            return R.string.register_code_empty;
        }
        if (!Validators.isSixDigitCode(code)) {
            return R.string.register_code_inlength;
        }
        if (TextUtils.isEmpty(password)) {
            return R.string.login_pass_empty;
        }
        if (!Validators.isAlphanumericAccount(password)) {
            return R.string.login_pass_invalid;
        }
        // The agreement is checked last, so input errors are reported first.
        if (!agreeCheckBox.isChecked()) {
            return R.string.register_agree;
        }
        return 0;
    }

    /**
     * 验证登录账号在向服务器发登录请求之前的合法性
     */
    private int validateAccount(String account) {
        // 判断手机号格式是否正确
        if (TextUtils.isEmpty(account)) {
            return R.string.register_account_empty;
        }
        // Only phone numbers pass, unlike login, which also accepts email and simple accounts.
        if (!Validators.isPhoneNumber(account)) {
            return R.string.register_account_inlength;
        }
        return 0;
    }

    /**
     * 注册界面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.screen_register);
        initViews();

        // 如果Activity是由其他Activity启动的，默认注册账号为其传递过来的账号
        Intent intent = getIntent();
        // A missing or empty "account" extra leaves the field blank.
        String account = intent.getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            accountEdit.setText(account);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the countdown button whenever the screen leaves view.
        countDownButton.resetState();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        TitleBar tb = (TitleBar) findViewById(R.id.titlebar);
        tb.showTitle(this, "注册");

        accountEdit = (EditText) findViewById(R.id.register_account_edit);
        passwordEdit = (EditText) findViewById(R.id.register_pass_edit);
        codeEdit =  (EditText) findViewById(R.id.register_verify_code_edit);
        countDownButton = (CountTimeBtn) findViewById(R.id.getCodeBtn);
        submitButton = (Button) findViewById(R.id.register_submit_btn);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeBox);
        protocolText = (TextView) findViewById(R.id.register_protocol);
        loginText= (TextView) findViewById(R.id.register_login);

        // One listener instance handles all four clickable views.
        countDownButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        protocolText.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);
    }

    /** 注册界面各按钮的监听器 */
    private View.OnClickListener clickListener = new RegisterClickListener(this);

    /**
     * 请求验证码
     */
    final void requestVerifyCode() {
        // 检查网络是否可用，不可用给出提示
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_unavailable);
            return;
        }

        // 检查输入的手机号是否有效，如无有效提示用户
        String account = accountEdit.getText().toString().trim();
        // The code request uses only the phone check, not the full registration validation.
        int ret = validateAccount(account);
        if (ret != 0) {
            ToastUtil.showToast(this, ret);
            return;
        }
        // The countdown starts only after the phone number passes and just before the request
        // thread starts.
        countDownButton.startCountDown();
        //请求验证码
        new RegisterCheckThread(this, account).start();
    }

    /**
     * 注册输入检查
     */
    final void register() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_unavailable);
            return;
        }

        // 检查输入的手机号和密码是否有效，如无效给出提示
        account = accountEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // Every field is read fresh on each attempt, so edits made after a failed validation are
        // picked up.
        int ret = validateRegister(account, verifyCode, password);
        if (ret != 0) {
            ToastUtil.showToast(this, ret);
            return;
        }

        // 执行注册任务
        new RegisterRequestTask(this, this, R.string.register_registing).execute(new Void[0]);
    }

    /**
     * Package-visible, created with this activity, for the helpers started from this screen.
     */
    Handler handler4 = new RegisterHandler(this);
}
