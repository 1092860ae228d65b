/*
 * Background task that reloads the account user's profile through the user loader and stores the
 * result as the global current user.
 */
package com.nd.tq.home.activity.account;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.friend.ApiFactory;

class CurrentUserRefreshTask extends ApiTask {

	final PhotographyActivity activity;

	CurrentUserRefreshTask(PhotographyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResultCode runTask(TaskParams... params) {
		User temp = ApiFactory.getInstance()
				.getUserLoader()
				.loadUser(
						GlobalVariable.getInstance().getAccountUser()
								.getUid());
		GlobalVariable.getInstance().setCurrentUser(temp);
		// Returns OK in every case: whatever loadUser returns is set as current user without a
		// check.
		return ResultCode.OK;
	}
}
