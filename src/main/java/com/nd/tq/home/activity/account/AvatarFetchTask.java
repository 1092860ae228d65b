/*
 * Background task that uploads the activity's thumbBitmap through HomeApi.uploadAvatar and returns
 * OK only when the server status is 0, FAILED otherwise.
 */
package com.nd.tq.home.activity.account;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;

class AvatarFetchTask extends ApiTask {

	final PhotographyActivity activity;
	private String tag2 = "UpdateUserTask";

	AvatarFetchTask(PhotographyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResultCode runTask(TaskParams... params) {
		final ApiResult tr = HomeApi.getInstance().uploadAvatar(((PhotographyActivity)activity).thumbBitmap);
		if (tr.getStatus() == 0) {
			// On success the returned data, cast to String, becomes the task's name through
			// setName.
			setName((String) tr.getData());
			return ResultCode.OK;
		} else {
			return ResultCode.FAILED;
		}
	}
}
