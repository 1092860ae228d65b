/*
 * Runs the BindEmailActivity request off the UI thread, then posts a what-1 Message with the
 * status as arg1 and the server message as obj to the activity's handler, which reacts on the UI
 * thread.
 */
package com.nd.tq.home.activity.account;

import android.os.Message;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class BindEmailRequestThread extends Thread {

	final BindEmailActivity activity;

	BindEmailRequestThread(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult result;
		// mode 1 calls queryPoints. Any other mode sends inputEmail instead.
		if (this.activity.mode == 1) {
			result = HomeApi.getInstance().queryPoints();
		} else {
			result = HomeApi.getInstance().checkEmail(
					this.activity.inputEmail);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = result.getStatus();
		msg.obj = result.getMessage();
		this.activity.handler.sendMessage(msg);
	}
}
