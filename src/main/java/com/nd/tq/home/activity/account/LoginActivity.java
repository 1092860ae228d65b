/*
 * Runs the login screen. onCreate binds the views, reads optional extras to prefill the account
 * and password and to decide whether a verify code is required, and initialises ShareSDK.
 * attemptLogin checks the network and the input before starting LoginTask. authorize either reuses
 * an existing ShareSDK authorization or asks the platform for user info, and the
 * PlatformActionListener callbacks post numbered messages to loginHandler. The helper objects
 * built with this activity (click and account listeners, tasks, handler) receive `this`, so the
 * package-visible fields and methods here are the state they share.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.ui.friend.AccountPopupWindow;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Login screen. It checks the account and password, plus a verify code when a code URL was passed
 * in, then runs LoginTask. It also receives ShareSDK callbacks for third-party login, which post
 * numbered messages to loginHandler.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    private Button submitButton;
    private TextView registerText;
    private TextView forgotText;
    private ImageButton closeButton;
    /**
     * Package-visible, like the other non-private fields below, so the helper classes constructed
     * with this activity can reach them.
     */
    EditText accountEdit;
    EditText passwordEdit;
    private EditText codeEdit;
    ImageView codeImage;
    View codeLayout;
    private LinearLayout dropdownContainer;

    private Button loginButton;
    private Button registerButton;
    private Button forgotButton;

    /**
     * Trimmed copies of the inputs, captured by attemptLogin just before LoginTask starts. They
     * stay null until the first attempt that gets past the network check.
     */
    String account;
    String password;
    String verifyCode;
    /**
     * Comes from the "codeUrl" extra. needCode is true exactly when this is non-empty, and it
     * controls both the code area's visibility and the extra code check.
     */
    String codeUrl;
    boolean needCode;
    /**
     * Set by the first onResume that needs a code, so the code image download starts once per
     * activity instance rather than on every resume.
     */
    private boolean codeLoaded;

    /** 账号下拉列表 */
    private AccountPopupWindow dropdownMenu = null;

    /**
     * 验证登录账号信息的合法性
     */
    private int validateAccount(String account, String password) {
        // Returns a string resource id for the first failed check, or 0 when all pass. The checks
        // run in order, so with a valid account and an empty password the result is
        // R.string.login_pass_empty, whatever the password rules would say.
        if (TextUtils.isEmpty(account)) {
            return R.string.login_account_empty;
        }
        // The account is accepted if any one of the three formats matches.
        if (!Validators.isPhoneNumber(account) && !Validators.isEmail(account) && !Validators.isSimpleAccount(account)) {
            return R.string.login_account_invalid;
        }
        if (TextUtils.isEmpty(password)) {
            return R.string.login_pass_empty;
        }
        if (!Validators.isAlphanumericAccount(password)) {
            return R.string.login_pass_invalid;
        }
        return 0;
    }

    /**
     * 验证登录信息的合法性
     */
    private int validateLogin(String account, String password, String verifyCode) {
        // The account and password checks come first, so a bad account is reported even when the
        // code is also empty. Only emptiness of the code is checked, not its format.
        int ret = validateAccount(account, password);
        if (ret != 0) {
            return ret;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return R.string.login_code_empty;
        }
        return 0;
    }

    /**
     * 启动登录界面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动登录界面
     */
    public static void startWithExtras(Context context, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The extras may carry account, password and codeUrl, which onCreate reads.
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window pans instead of resizing
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.screen_login);

        initViews();

        // 如果传入了账号，则预填账号和密码；如果传入了验证码地址，则显示验证码
        final Bundle extras = getIntent().getExtras();
        // Without extras, needCode stays false and codeUrl stays null, so onResume hides the code
        // area.
        if (extras != null) {
            codeUrl = extras.getString("codeUrl");
            needCode = !TextUtils.isEmpty(codeUrl);

            final String account = extras.getString("account");
            final String password = extras.getString("password");
            // The password is prefilled only when a non-empty account was passed.
            if (!TextUtils.isEmpty(account)) {
                accountEdit.setText(account);
                passwordEdit.setText(password);
            }
        }

        //初始化第三方平台插件
        ShareSDK.initSDK(this);
    }

    /**
     * 初始化界面显示
     */
    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.edit_account);
        passwordEdit = (EditText) findViewById(R.id.edit_pass);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        registerText = (TextView) findViewById(R.id.text_register);
        forgotText = (TextView) findViewById(R.id.register_submit_btn);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        dropdownContainer = (LinearLayout) findViewById(R.id.container_dropdown);
        codeLayout = findViewById(R.id.layout_code);
        codeImage = (ImageView) findViewById(R.id.image_code);

        // All clickable views share one listener instance, which must tell the views apart by
        // itself.
        closeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        forgotText.setOnClickListener(clickListener);
        codeImage.setOnClickListener(clickListener);

        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.btn_register);
        forgotButton = (Button) findViewById(R.id.btn_forgot);
        loginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        forgotButton.setOnClickListener(clickListener);
        // The three third-party login entries are looked up without keeping references; only their
        // click handling matters.
        findViewById(R.id.bind_sina).setOnClickListener(clickListener);
        findViewById(R.id.share_QQ).setOnClickListener(clickListener);
        findViewById(R.id.share_wchart).setOnClickListener(clickListener);
    }

    /** 界面各按钮的点击监听器 */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * 显示下拉账号列表
     */
    final void showDropdown() {
        // The popup is created lazily on the first call, with a LoginAccountSelectListener tied to
        // this activity, and reused afterwards.
        if (dropdownMenu == null) {
            dropdownMenu = new AccountPopupWindow(dropdownContainer, new LoginAccountSelectListener(this));
        }
        dropdownMenu.show(0);
    }

    /**
     * 登录时的输入检查
     */
    final void attemptLogin() {
        // The network check runs before anything is read, so an offline attempt leaves the stored
        // fields untouched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_unavailable);
            return;
        }

        // 获取需要登录的用户名和密码
        account = accountEdit.getText().toString().trim();
        // The inputs are trimmed and stored in fields rather than locals, so surrounding spaces
        // never reach validation and the package-visible helpers can read the values.
        password = passwordEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();

        // 检查用户名和密码，如有问题则弹出Toast
        int ret = validateAccount(account, password);
        // When a code is required, validateLogin repeats the account checks and adds the code
        // check, replacing the first result. Example: a valid account and password with an empty
        // code give 0 first, then R.string.login_code_empty.
        if (needCode) {
            ret = validateLogin(account, password, verifyCode);
        }
        if (ret != 0) {
            ToastUtil.showToast(this, ret);
            return;
        }

        // 执行登录任务
        new LoginTask(this, this, R.string.login_logging).execute();
    }

    /**
     * Target of the numbered messages posted by authorize and the ShareSDK callbacks: 1 and 2 on
     * reused authorization, 2 and 5 on completion, 3 on cancel, 4 on error.
     */
    Handler loginHandler = new LoginHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // The code image is loaded on the first resume only. The code area stays visible while a
        // code is required.
        if (needCode) {
            codeLayout.setVisibility(View.VISIBLE);
            if (!codeLoaded) {
                // The flag is set before the download starts, so a failed download is not retried
                // on later resumes.
                codeLoaded = true;
                loadImage(codeImage, codeUrl);
            }
        } else {
            codeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the stream cannot be decoded, following BitmapFactory.decodeStream.
     */
    public Bitmap decodeBitmap(InputStream inputStream) {
        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        return bitmap;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 下载验证码
     */
    void loadImage(ImageView imageView, String codeUrl) {
        // A null or empty URL, or a missing view, returns silently and leaves the image as it is.
        if (codeUrl == null || "".equals(codeUrl)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            // A malformed URL only prints a stack trace, and no task is started.
            new LoadAvatarTask(this, new URL(codeUrl), imageView).execute(new String[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.v("lintest", "onCancel --- action: " + action);
        // Only user-info requests are reported to the handler; cancellations of other actions are
        // only logged.
        if (action == Platform.ACTION_USER_INFOR) {
            loginHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap hashMap) {
        Log.v("lintest", "onComplete --- action: " + action);
        if (action == Platform.ACTION_USER_INFOR) {
            // Message 5 is posted first, then sendAuthResult posts message 2, so the handler
            // receives them in that order.
            loginHandler.sendEmptyMessage(5);
            sendAuthResult(platform, platform.getDb().getUserId(), hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors on other actions are logged but post nothing.
        if (action == Platform.ACTION_USER_INFOR) {
            loginHandler.sendEmptyMessage(4);
        }
        Log.v("lintest", "onError ---" + t.getMessage());
        t.printStackTrace();
    }

    /**
     * If the platform already holds a valid authorization with a user id, it posts 1 and then 2 at
     * once without contacting the platform. Otherwise it asks for the user's info, and the outcome
     * arrives later through onComplete, onError or onCancel.
     */
    void authorize(Platform plat) {
        Log.v("lintest", "authorize");
        //判断指定平台是否已经完成授权
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (userId != null) {
                loginHandler.sendEmptyMessage(1);
                sendAuthResult(plat, userId, null);
                return;
            }
        }

        // The listener must be registered before showUser, or the result callbacks would not reach
        // this activity.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    private void sendAuthResult(Platform thirdParty, String userId, HashMap data){
        Message msg = new Message();
        // The message carries the platform object in obj under what = 2.
        msg.what = 2;
        msg.obj = thirdParty;
        loginHandler.sendMessage(msg);
    }

    // 启动一个Activity
    void launchActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does more than close this screen: it calls MainActivity.finishMainActivity and
        // ExitDialog.exitApplication, and consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity.finishMainActivity();
            ExitDialog.exitApplication();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void loginWithThirdParty(Platform thirdParty) {
        // Uses the same network check as attemptLogin, but shows a literal toast text instead of
        // the string resource.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ThirdPartyLoginTask(this, this, R.string.login_logging, thirdParty).execute();
        } else {
            Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
        }
    }
}
