/*
 * Account registration with a local form, plus third-party login through ShareSDK. register
 * validates the fields and starts RegistTask. The QQ and Sina Weibo buttons lead, through the
 * shared click listener, to loginWithPlatform, whose result returns as ShareSDK callbacks. Those
 * callbacks post numbered messages through UIHandler to handleMessage, where code 2 builds a User
 * from the platform data and starts LoadUserTask2. The validation helpers return 0 for success or
 * a string resource id to toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.util.NetworkUtils;

import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Pattern namePattern;
	private Matcher matcher;
	private Pattern passwordPattern;
	private String confirm;

	private Button firstButton;
	private Button secondButton;

	String account;
	String password;

	/**
	 * Filled by registerThirdParty before LoadUserTask2 starts, so the task can read it.
	 */
	User user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
		ShareSDK.initSDK(this);
	}

	/**
	 * One listener object serves all four buttons.
	 */
	private View.OnClickListener clickListener = new RegistClickListener(
			RegistActivity.this);

	// 注册新用户
	final void register() {
		// 0 means every check passed; any other value is the string id of the first failing check.
		int result = validateAll();
		if (result == 0) {
			// Network is checked only after the input is valid, so the user sees input errors
			// first.
			if (NetworkUtils.isNetworkAvailable(this)) {
				RegistTask task = new RegistTask(this, this,
						R.string.common_register_waiting);
				task.execute(new Void[0]);
			} else {
				Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.showToast(this, result);
		}
	}

	/**
	 * Account first, then password, so the toast names the first bad field.
	 */
	private int validateAll() {
		int result = validateAccount();
		if (result == 0) {
			result = validatePassword();
			if (result == 0) {
				return 0;
			} else {
				return result;
			}
		} else {
			return result;
		}
	}

	private int validateAccount() {
		account = accountEdit.getText().toString().trim();
		// matches() requires the whole trimmed text to fit the pattern: "abc.d@e" passes, while
		// "abc" (too short) and "Abc1" (upper case) fail.
		matcher = namePattern.matcher(account);
		if (!matcher.matches()) {
			return R.string.str_invalid_account;
		} else {
			return 0;
		}
	}

	private int validatePassword() {
		// Both passwords are trimmed before checking. Example: password "abc123" with confirm
		// "abc124" passes the pattern check but returns the mismatch id.
		password = passwordEdit.getText().toString().trim();
		confirm = confirmEdit.getText().toString().trim();
		matcher = passwordPattern.matcher(password);
		if (!matcher.matches()) {
			return R.string.str_invalid_password;
		} else if (!password.equals(confirm)) {
			return R.string.str_confirm_not_match;
		} else {
			return 0;
		}
	}

	protected void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmEdit = (EditText) findViewById(R.id.et_password2);
		firstButton = (Button) findViewById(R.id.btn_qq_login);
		secondButton = (Button) findViewById(R.id.btn_sinaweibo_login);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_status).setOnClickListener(clickListener);
		findViewById(R.id.btn_register).setOnClickListener(clickListener);
		// The patterns are compiled here, so validation depends on initViews having run in
		// onCreate.
		passwordPattern = Pattern.compile("[A-Za-z0-9]{6,30}");
		namePattern = Pattern.compile("[0-9a-z._@]{4,30}");
		passwordEdit.addTextChangedListener(new RegistTextWatcher(RegistActivity.this));
	}

	public void onCancel(Platform plat, int action) {
		// Only user-info requests produce messages; cancellations of other actions are silent.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	/**
	 * 
	 * 
	 * @param plat 平台对象
	 * @param action 动作类型
	 * @param res 返回结果
	 */
	public void onComplete(Platform plat, int action, HashMap res) {
		Log.d("regist", "res =" + res + "action = " + action);
		if (action == Platform.ACTION_USER_INFOR) {
			// Message 5 (authorization complete) is posted before message 2, which carries the
			// platform on to the registration step.
			UIHandler.sendEmptyMessage(5, this);
			sendLoginMessage(plat, plat.getDb().getUserId(), res);
		}
	}

	/**
	 * 
	 * 
	 * @param platform 平台对象
	 * @param action 动作类型
	 * @param t 错误后的异常信息
	 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		// The stack trace is printed for every action, including ones that posted no message.
		t.printStackTrace();
	}

	/**
	 * Codes: 1 logging in, 2 success and start third-party registration, 3 cancelled, 4 failed, 5
	 * authorization complete. Returns false for every code.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, R.string.logining, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			// 成功
			Platform plat = (Platform) msg.obj;
			String name = plat.getName();
			String nick = plat.getDb().getUserName();
			registerThirdParty(name, plat.getDb().getUserId(), nick);
		}
			break;
		case 3: {
			// 取消
			Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
		}
			break;
		case 4: {
			// 失败
			Toast.makeText(this, R.string.authorize_failed, Toast.LENGTH_SHORT).show();
		}
			break;
		case 5: {
			// 完成
			Toast.makeText(this, R.string.authorize_complete, Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	private void sendLoginMessage(Platform plat, String userId,
			HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = plat;
		// Only plat travels in the message; handleMessage reads the name, user id and nickname
		// from the platform database again.
		UIHandler.sendMessage(msg, this);
	}

	// 执行第三方注册
	private void registerThirdParty(String qqName, String id, String qqNickName) {
		user = new User();
		// The platform user id goes through setMixedMd5 and the platform name through setVarExt,
		// and a fresh random UUID string fills the blowfish field on each call.
		user.setMixedMd5(id);
		user.setNickname(qqNickName);
		user.setVarExt(qqName);
		user.setBlowfish(UUID.randomUUID().toString());
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadUserTask2 task = new LoadUserTask2(this, this,
					R.string.common_login_waiting);
			task.execute(new Void[0]);
		} else {
			Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
		}
	}

	void loginWithPlatform(Platform plat) {
		// An already authorised platform with a stored user id skips authorization and goes
		// straight to messages 1 and 2.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				UIHandler.sendEmptyMessage(1, this);
				sendLoginMessage(plat, userId, null);
				return;
			}
		}
		// Otherwise this activity becomes the listener, SSO is enabled, and showUser(null)
		// requests the current user's info. The result arrives in onComplete, onError or onCancel
		// with ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}
}
