/*
 * Fills the login form when a saved account is chosen. The chosen user's username and password go
 * into the two fields, and a null selection clears both fields.
 */
package com.nd.tq.home.activity.account;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ui.friend.AccountSelectedListener;

class LoginAccountSelectListener implements AccountSelectedListener {

	final LoginActivity activity;

	LoginAccountSelectListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountSelected(User user) {
		if (user != null) {
			this.activity.accountEdit.setText(user.getUsername());
			this.activity.passwordEdit.setText(user.getPassword());
		} else {
			this.activity.accountEdit.setText("");
			this.activity.passwordEdit.setText("");
		}
	}
}
