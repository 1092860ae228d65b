/*
 * Fetches the user's information through LoginManager on its own thread; BindPhoneTask starts it
 * after a successful bind.
 */
package com.nd.tq.home.activity.account;

import com.nd.tq.home.im.LoginManager;

class RefreshAfterBindPhoneThread extends Thread {
	final BindPhoneTask task;

	RefreshAfterBindPhoneThread(BindPhoneTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		LoginManager.fetchUserInfo();
	}
}
