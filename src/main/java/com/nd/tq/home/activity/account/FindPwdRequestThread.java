package com.nd.tq.home.activity.account;

import android.os.Message;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class FindPwdRequestThread extends Thread {

	final FindPwdActivity activity;

	FindPwdRequestThread(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs off the UI thread, so the status and message are posted through findPwdHandler as
		// what 1.
		ApiResult result = HomeApi.getInstance().fetchUserData(this.activity.account);
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = result.getStatus();
		msg.obj = result.getMessage();
		this.activity.findPwdHandler.sendMessage(msg);
	}
}
