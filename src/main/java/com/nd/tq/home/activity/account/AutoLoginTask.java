/*
 * Logs in with the account and new password held by FindPwdActivity, after a password reset, on a
 * background ProgressTask. doInBackground keeps the returned AccountBean when the status is 0 and
 * the returned data as failureData for any other status on a 200 response, then returns the
 * status. onSuccess builds a User from that account, dispatches it as removed, closes the login
 * screens and this activity, and then dispatches it as updated.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.codec.UserConverter;
import com.nd.tq.home.util.ActivityStack;

class AutoLoginTask extends ProgressTask {
	final FindPwdActivity activity;
	AccountBean account;
	String failureData;

	public AutoLoginTask(FindPwdActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Returned unchanged when the HTTP code is not 200, which leaves both account and
		// failureData null.
		int status = 2131100282;
		ApiResult result = HomeApi.getInstance().loginByPassword(
				this.activity.account, this.activity.newPassword,
				"");
		if (result.getCode() == 200) {
			status = result.getStatus();
			if (status == 0) {
				this.account = ((AccountBean) result.getData());
			} else {
				this.failureData = (String) result.getData();
			}
			errorMessage.append(result.getMessage());

		}
		return status;
	}

	@Override
	protected void onSuccess() {
		ToastUtil.showToast(this.activity, 2131100260);

		User user = UserConverter.toUser(this.account);
		UserEventDispatcher.dispatchUserRemoved(user);

		// Every LoginActivity tracked by ActivityStack is finished before this screen, and the
		// updated event is dispatched only after both are closed.
		ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
		this.activity.finish();

		UserEventDispatcher.dispatchUserUpdated(user);
	}

	@Override
	protected void onFailure(int status) {
		super.onFailure(status);
		User user = UserConverter.toUser(this.account);
		// failureData is set only for a nonzero status on a 200 response. Otherwise it stays
		// null.
		UserEventDispatcher.dispatchUserEvent(user, this.failureData);
	}
}
