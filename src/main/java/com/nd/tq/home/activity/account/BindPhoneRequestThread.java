/*
 * Runs the BindPhoneActivity request off the UI thread, then posts a what-1 Message with the
 * status as arg1 and the server message as obj to the activity's handler, which reacts on the UI
 * thread.
 */
package com.nd.tq.home.activity.account;

import android.os.Message;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class BindPhoneRequestThread extends Thread {

	final BindPhoneActivity activity;

	BindPhoneRequestThread(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult result;
		// mode 1 calls getLoginToken. Any other mode sends inputPhone instead.
		if (this.activity.mode == 1) {
			result = HomeApi.getInstance().getLoginToken();
		} else {
			result = HomeApi.getInstance().verifyPhoneToken(
					this.activity.inputPhone);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = result.getStatus();
		msg.obj = result.getMessage();
		this.activity.handler.sendMessage(msg);
	}
}
