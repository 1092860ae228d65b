package com.nd.tq.home.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

/**
 * Keeps blanks out of the password field of the login screen, as RegistTextWatcher does on the
 * register screen: a typed trailing space is removed and a toast tells why.
 */
class PasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0 && s.charAt(s.length() - 1) == ' ') {
			s.delete(s.length() - 1, s.length());
			ToastUtil.showToast(activity, R.string.forbidden_blank);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
