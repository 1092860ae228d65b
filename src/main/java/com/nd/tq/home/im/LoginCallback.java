/*
 * Receives the result of the login task for its LoginModuler: OK moves on to tryLogin, which
 * decides what to report, and any other result sends status 1 to the waiting messenger.
 */
package com.nd.tq.home.im;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;

class LoginCallback extends BaseTaskListener {
	final LoginModuler owner;
	LoginCallback(LoginModuler moduler){
		super();
		owner = moduler;
	}
	
	@Override
	public void onTaskResult(ApiTask loginTask, ResultCode result) {
		if (result.equals(ResultCode.OK)) {
			owner.tryLogin();
		} else {
			owner.sendStatus(1);
		}
	}
	
}
