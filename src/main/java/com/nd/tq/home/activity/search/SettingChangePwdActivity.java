/*
 * Lets the signed-in user change their password. The three entered passwords are trimmed and
 * checked by checkInput, which returns 0 or the string resource of the first failure. submit runs
 * that check, then either starts a ChangePasswordTask or shows a toast. The view setup in initView
 * has to run, through registerIm, before any of this, because it finds the widgets and compiles
 * the password pattern.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class SettingChangePwdActivity extends BaseActivity {
	private User user;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	/**
	 * Package-private, unlike confirmPassword; checkInput refreshes both just before submit
	 * creates the task, so they always hold the latest trimmed input when the task starts.
	 */
	String oldPassword;
	String newPassword;
	private String confirmPassword;
	private CheckBox showPasswordCheckBox;
	private Pattern pwdPattern;
	private Matcher matcher;

	private View.OnClickListener clickListener = new SettingChangePwdClickListener(this);

	/**
	 * A checked box swaps all three fields to plain text (HideReturnsTransformationMethod); an
	 * unchecked box masks them again (PasswordTransformationMethod).
	 */
	final void togglePasswordVisibility() {
		if (showPasswordCheckBox.isChecked()) {
			oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@SuppressLint("NewApi")
	private int checkInput() {
		int strId = 0;
		oldPassword = oldPwdEdit.getText().toString().trim();
		newPassword = newPwdEdit.getText().toString().trim();
		confirmPassword = confirmPwdEdit.getText().toString().trim();

		if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
			return R.string.input_null_error;
		}

		// matches() tests the whole string, so "abc12" (5 chars) fails and "abc123" passes; spaces
		// around the text were already trimmed away.
		matcher = pwdPattern.matcher(newPassword);
		if (!matcher.matches()) {
			return R.string.password_incorrect_error;
		} else if (!newPassword.equals(confirmPassword)) {
			return R.string.password_not_same_error;
		}
		return strId;
	}

	final void submit() {
		int strId = checkInput();
		// 0 means every check passed; any other value is a string resource id shown to the user.
		if (strId == 0) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				ChangePasswordTask task = new ChangePasswordTask(this, this, R.string.changing_password);
				task.execute(new Void[0]);
			} else {
				// Input is valid but there is no network, so nothing is sent.
				Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.showToast(this, strId);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// user is read here but nothing else in this class uses it.
		user = GlobalVariable.getInstance().getCurrentUser();
		TitleBar titleBar = (TitleBar) findViewById(R.id.soso_titlebar);
		titleBar.showBackGoButtons(this, "", getResources().getString(R.string.back), getResources()
				.getString(R.string.commit), clickListener);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_edit);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.show_pwd_checkbox);
		showPasswordCheckBox.setOnClickListener(clickListener);
		// Compiled only here, so checkInput depends on initView having run.
		pwdPattern = Pattern.compile("[A-Za-z0-9]{6,30}");
	}

	@Override
	protected boolean registerIm(Bundle savedInstanceState) {
		// The layout is inflated and the views bound only when the base registration succeeds;
		// setContentView must come before initView, or findViewById would find nothing.
		if (super.registerIm(savedInstanceState) == true) {
			setContentView(R.layout.im_soso_setting_change_pwd);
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
