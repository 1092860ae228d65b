/*
 * Runs the login screen's three sign-in paths: name and password, guest, and third-party platform
 * login through ShareSDK. Each path first fills currentUser, checks the network, and then starts
 * its own task with this activity (UpdateUserTask, LoadUserTask or SyncUserTask). Platform results
 * arrive as SDK callbacks and are posted through UIHandler as numbered messages to handleMessage,
 * which shows toasts or, for message 2, builds the third-party user. onCreate must set the layout
 * and run initViews before the platform buttons can be used, and initViews may prefill the form
 * from a serialized "USER" extra.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.im.ui.friend.FriendPopupWindow;
import com.nd.tq.home.util.NetworkUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Handler.Callback receives the messages posted through UIHandler, and PlatformActionListener
 * receives the ShareSDK authorization and user-info callbacks.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        PlatformActionListener {
    LinearLayout thirdPartyLayout;
    private ImageButton clearButton;
    EditText usernameInput;
    EditText passwordInput;
    FriendPopupWindow accountPopup = null;
    /**
     * Holds the user prepared for the next task; login, startGuestLogin, startThirdPartyLogin and
     * the "USER" intent extra each replace it.
     */
    User currentUser = null;
    private String username;
    String password;
    Bundle extras;
    private ImageView thirdPartyIconA;
    private ImageView thirdPartyIconB;
    private ImageView thirdPartyIconC;
    /**
     * One listener instance serves the register, tourist, login and all three platform icon
     * buttons.
     */
    private View.OnClickListener buttonClickListener = new LoginClickListener(this);
    private View.OnClickListener clearClickListener = new AccountPickerClickListener(this);
    /**
     * The two fields get separate RegistTextWatcher instances built on this activity.
     */
    private TextWatcher usernameWatcher = new RegistTextWatcher(this);
    private TextWatcher passwordWatcher = new RegistTextWatcher(this);

    /**
     * Both inputs are trimmed before the check, so "  bob " becomes "bob", and a field holding
     * only spaces counts as empty and gives the incomplete-form toast with no lookup.
     */
    final void login() {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.login_uncomplete_error);
        } else {
            // A stored user with this name is reused, so it keeps its existing blowfish value;
            // only a new user gets a random UUID for it.
            currentUser = UserDao.getInstance().getUserByName(username);
            if (currentUser == null) {
                currentUser = new User();
                currentUser.setUsername(username);
                currentUser.setBlowfish(UUID.randomUUID().toString());
            }
            // The password is put on the user before the network check, so the in-memory user
            // carries it even when no task starts.
            currentUser.setRsaPassword(password);
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            } else {
                new UpdateUserTask(this, this, R.string.loading).execute(new Void[0]);
            }
        }
    }

    /**
     * When the platform already holds a valid authorization with a user id, authorization is
     * skipped: message 1 shows the logging-in toast and message 2 carries the platform. Otherwise
     * this activity becomes the listener, SSO is enabled, and showUser requests the profile, with
     * the outcome arriving in onComplete, onError or onCancel.
     */
    void loginWithPlatform(Platform platform) {
        if (platform.isValid()) {
            String userId = platform.getDb().getUserId();
            if (userId != null) {
                UIHandler.sendEmptyMessage(1, this);
                sendPlatformResult(platform, userId, null);
                return;
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    /**
     * A guest starts from an empty User with no name, password or blowfish value set.
     */
    final void startGuestLogin() {
        currentUser = new User();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u518d\u5c1d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
        } else {
            new LoadUserTask(this, this, R.string.loading).execute(new Void[0]);
        }
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    /**
     * Every click target is wired to one of the two shared listeners. The optional "USER" extra
     * replaces currentUser, which can set it to null when the key is absent.
     */
    protected void initViews() {
        usernameInput = (EditText) findViewById(R.id.login_username_input);
        passwordInput = (EditText) findViewById(R.id.login_password_input);
        usernameInput.addTextChangedListener(this.usernameWatcher);
        passwordInput.addTextChangedListener(this.passwordWatcher);
        ((Button) findViewById(R.id.button_reg)).setOnClickListener(this.buttonClickListener);
        ((Button) findViewById(R.id.btn_tourist)).setOnClickListener(this.buttonClickListener);
        ((Button) findViewById(R.id.login_button)).setOnClickListener(this.buttonClickListener);
        thirdPartyLayout = (LinearLayout) findViewById(R.id.third_party_layout);
        clearButton = (ImageButton) findViewById(R.id.login_username_clear);
        clearButton.setOnClickListener(this.clearClickListener);
        thirdPartyIconA = (ImageView) findViewById(R.id.third_party_icon_a);
        thirdPartyIconA.setOnClickListener(buttonClickListener);
        thirdPartyIconB = (ImageView) findViewById(R.id.third_party_icon_b);
        thirdPartyIconB.setOnClickListener(buttonClickListener);
        thirdPartyIconC = (ImageView) findViewById(R.id.third_party_icon_c);
        thirdPartyIconC.setOnClickListener(buttonClickListener);
        extras = getIntent().getExtras();
        if (extras != null) {
            currentUser = (User) extras.getSerializable("USER");
            getIntent().getIntExtra("REGIST_MOBILE", 0);
            if (currentUser != null) {
                fillLoginForm(currentUser);
            }
        }
    }

    /**
     * Shows the user's name and resets the password field to null first. When REGIST_MOBILE is 101
     * the password box is cleared. Otherwise a non-empty saved RSA password fills the box and is
     * copied into the password field. For example, extra 101 with a saved password still leaves
     * the box empty.
     */
    void fillLoginForm(User u) {
        String name = u.getUsername();
        int intentCode = getIntent().getIntExtra("REGIST_MOBILE", 0);
        usernameInput.setText(name);
        password = null;
        if (!TextUtils.isEmpty(name)) {
            if (intentCode == 101) {
                passwordInput.setText(null);
            } else {
                String savedPassword = u.getRsaPassword();
                if (!TextUtils.isEmpty(savedPassword)) {
                    passwordInput.setText(savedPassword);
                    password = savedPassword;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before initViews, because initViews looks up every view by
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        ShareSDK.initSDK(this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message codes: 1 logging-in toast, 2 platform result, 3 cancelled, 4 failed, 5
        // completed. It always returns false.
        switch (msg.what) {
            case 1:
                Toast.makeText(this, R.string.logining, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Platform platform = (Platform) msg.obj;
                // The platform name, user id and user name are all read back from the platform's
                // stored db, not from the message.
                startThirdPartyLogin(platform.getName(), platform.getDb().getUserId(), platform.getDb().getUserName());
                break;
            case 3:
                Toast.makeText(LoginActivity.this, R.string.login_auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(LoginActivity.this, R.string.login_auth_fail, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(LoginActivity.this, R.string.login_auth_complete, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The platform user id goes into mixedMd5 and the platform name into varExt, and a fresh
     * random UUID is used as the blowfish value on every third-party login.
     */
    private void startThirdPartyLogin(String plantName, String uid, String unickName) {
        currentUser = new User();
        currentUser.setMixedMd5(uid);
        currentUser.setNickname(unickName);
        currentUser.setVarExt(plantName);
        currentUser.setBlowfish(UUID.randomUUID().toString());
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u518d\u5c1d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
        } else {
            new SyncUserTask(this, this, R.string.loading).execute(new Void[0]);
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the empty catch swallows the resulting
     * exception so that finish still goes on to super.finish().
     */
    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR)
            UIHandler.sendEmptyMessage(3, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.d("hejian", "res =" + res + "action = " + action);
        // A completed user-info request shows the completion toast and then hands the platform to
        // handleMessage as message 2.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            sendPlatformResult(platform, platform.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    /**
     * Only the platform travels in message 2; handleMessage reads the user data back from the
     * platform's db.
     */
    private void sendPlatformResult(Platform platform, String uid, HashMap<String, Object> res) {
        Message ms = new Message();
        ms.what = 2;
        ms.obj = platform;
        UIHandler.sendMessage(ms, this);
    }

    /**
     * Called after layout, when the username field has a measured height. The clear button is
     * sized to that height and, when a right-hand compound drawable exists (index 2 of left, top,
     * right, bottom), to that drawable's width.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (clearButton.getVisibility() == View.VISIBLE) {
            int h = usernameInput.getMeasuredHeight();
            ViewGroup.LayoutParams params = clearButton.getLayoutParams();
            Drawable[] drawables = usernameInput.getCompoundDrawables();
            params.height = h;
            if (drawables[2] != null) {
                params.width = drawables[2].getIntrinsicWidth();
            }
            clearButton.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity.finishMainActivity();
            ExitDialog.exitApplication();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
