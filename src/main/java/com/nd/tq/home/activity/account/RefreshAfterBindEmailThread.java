/*
 * Fetches the user's information through LoginManager on its own thread; BindEmailTask starts it
 * after a successful bind.
 */
package com.nd.tq.home.activity.account;

import com.nd.tq.home.im.LoginManager;

class RefreshAfterBindEmailThread extends Thread {
	final BindEmailTask task;

	RefreshAfterBindEmailThread(BindEmailTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		LoginManager.fetchUserInfo();
	}
}
