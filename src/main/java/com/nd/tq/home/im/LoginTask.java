/*
 * Background body of the login started by LoginModuler. It asks LoginManager.ensureUserData to set
 * up the current user from the account user and returns OK or FAILED, which LoginCallback turns
 * into tryLogin or status 1. An ApiException counts as FAILED.
 */
package com.nd.tq.home.im;

import com.nd.android.net.http.ApiException;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

class LoginTask extends ApiTask {

	final LoginModuler owner;
	
	LoginTask(LoginModuler moduler){
		super();
		owner = moduler;
	}
	
	@Override
	protected ResultCode runTask(TaskParams... params) {
		try {
			if (!LoginManager.ensureUserData(GlobalVariable.getInstance()
					.getAccountUser())) {
				return ResultCode.FAILED;
			}
		} catch (ApiException e) {
			e.printStackTrace();
			return ResultCode.FAILED;
		}

		return ResultCode.OK;
	}

}
