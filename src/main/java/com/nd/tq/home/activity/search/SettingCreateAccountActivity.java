/*
 * Lets the user create an account name and password. The account field is checked on its own by
 * checkAccount, which shows or hides an inline error and, when the format is valid and a network
 * is available, starts a UserExistenceThread. submit calls validateInput, which returns 0 or the
 * string resource of the first failed check, and then either starts a CreateAccountTask or shows a
 * toast. The patterns and widgets used by all of these are set up in initView, which registerIm
 * runs after inflating the layout.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.ui.activity.BaseActivity;
import com.nd.tq.home.util.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingCreateAccountActivity extends BaseActivity {
	private User user;
	/**
	 * Package-private fields such as these are reachable from the helper listener, handler and
	 * thread classes in the same package.
	 */
	EditText accountEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	TextView errorText;
	ImageView errorIcon;
	String account;
	String password;
	private String confirmPassword;
	private CheckBox showPasswordCheckBox;
	private Pattern accountPattern;
	Pattern charPattern;
	private Pattern pwdPattern;
	Matcher matcher;

	private View.OnClickListener clickListener = new CreateAccountClickListener(this);
	int acceptedLength;
	Handler handler = new CreateAccountResultHandler(this);
	private TextWatcher textWatcher = new InputLengthWatcher(this);

	/**
	 * A failed format check shows the red error text and failure icon; a valid format hides both
	 * before any network lookup starts.
	 */
	final void checkAccount() {
		account = accountEdit.getText().toString().trim();
		matcher = accountPattern.matcher(account);

		// With accountPattern, "bob1" passes but "Bob1" fails because only lowercase letters are
		// allowed, and "bob" fails for being under 4 chars.
		if (!matcher.matches()) {
			errorText.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.VISIBLE);
			errorText.setText("账号格式错误");
			errorText.setTextColor(Color.parseColor("#FF0000"));
			errorIcon.setBackgroundResource(R.drawable.failureicon);
		} else {
			errorText.setVisibility(View.INVISIBLE);
			errorIcon.setVisibility(View.INVISIBLE);
			if (NetworkUtils.isNetworkAvailable(SettingCreateAccountActivity.this)
					&& !TextUtils.isEmpty(account)) {
				// Starts only when the format is valid, the network is available and the trimmed
				// account is non-empty.
				Thread thread = new UserExistenceThread(this);
				thread.start();
			} else {
				errorText.setVisibility(View.INVISIBLE);
				errorIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only the two new-password fields are toggled; the account field is never masked.
	 */
	final void togglePasswordVisibility() {
		if (showPasswordCheckBox.isChecked()) {
			newPwdEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			confirmPwdEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			newPwdEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			confirmPwdEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	@SuppressLint("NewApi")
	private int validateInput() {
		int strId = 0;
		account = accountEdit.getText().toString().trim();
		password = newPwdEdit.getText().toString().trim();
		confirmPassword = confirmPwdEdit.getText().toString().trim();
		if (account.isEmpty() || password.isEmpty()
				|| confirmPassword.isEmpty()) {
			return R.string.input_null_error;
		}

		matcher = accountPattern.matcher(account);
		if (!matcher.matches()) {
			return R.string.account_incorrect_error;
		}
		matcher = pwdPattern.matcher(password);
		if (!matcher.matches()) {
			return R.string.password_incorrect_error;
		}
		if (!password.equals(confirmPassword)) {
			return R.string.password_not_same_error;
		}
		return strId;
	}

	final void submit() {
		int strId = validateInput();
		// 0 means every check passed; any other value is a string resource id to toast.
		if (strId == 0) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				CreateAccountTask task = new CreateAccountTask(this, this,
						R.string.creating_account);
				task.execute(new Void[0]);
			} else {
				Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.showToast(this, strId);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		user = GlobalVariable.getInstance().getCurrentUser();
		TitleBar titleBar = (TitleBar) findViewById(R.id.soso_titlebar);
		titleBar.showBackGoButtons(this, "",
				getResources().getString(R.string.back), getResources()
						.getString(R.string.commit), clickListener);
		// The account section is shown only when the "from" extra is 1; if the extra is missing,
		// the default of -1 leaves the layout's own visibility in place.
		if (1 == getIntent().getIntExtra("from", -1)) {
			findViewById(R.id.account_include).setVisibility(View.VISIBLE);
		}
		accountEdit = (EditText) findViewById(R.id.account_edit);
		// The watcher and focus listener are attached before the patterns below are compiled, but
		// they fire only on later user input, after initView has finished.
		accountEdit.addTextChangedListener(textWatcher);
		accountEdit.setFocusable(true);
		accountEdit.setOnFocusChangeListener(new ValidateOnFocusLostListener(
				this));
		newPwdEdit = (EditText) findViewById(R.id.pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.pwd_confirm_edit);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.pwd_show_checkbox);
		showPasswordCheckBox.setOnClickListener(clickListener);
		errorText = (TextView) findViewById(R.id.error_text);
		errorIcon = (ImageView) findViewById(R.id.error_icon);
		// Matches one character from the same set that accountPattern allows 4 to 30 of.
		charPattern = Pattern.compile("[0-9a-z._@]");
		accountPattern = Pattern.compile("[0-9a-z._@]{4,30}");
		pwdPattern = Pattern.compile("[A-Za-z0-9]{6,30}");
	}

	@Override
	protected boolean registerIm(Bundle savedInstanceState) {
		// The layout is inflated before initView so that its findViewById calls find the views.
		if (super.registerIm(savedInstanceState) == true) {
			setContentView(R.layout.im_soso_setting_create_account);
			initView();
			return true;
		}
		return false;
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first.
		initListener();
	}

}
