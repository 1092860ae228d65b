/*
 * Resets the password for the FindPwdActivity account using the new password and verification
 * code. It returns the server status, or the preset default when the HTTP code is not 200. On
 * success it shows a toast and starts AutoLoginTask, which signs in with the same account and new
 * password.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.codec.ToastUtil;

class ResetPwdTask extends ProgressTask {
	final FindPwdActivity activity;

	public ResetPwdTask(FindPwdActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int status = 2131100290;
		ApiResult result = HomeApi.getInstance().resetPassword(
				this.activity.account, this.activity.newPassword,
				this.activity.verifyCode);
		if (result.getCode() == 200) {
			status = result.getStatus();
			this.errorMessage.append(result.getMessage());
		}
		return status;
	}

	@Override
	protected void onSuccess() {
		ToastUtil.showToast(this.activity, 2131099877);

		AutoLoginTask autoLoginTask = new AutoLoginTask(this.activity,
				this.activity, 2131100259);
		autoLoginTask.execute(new Void[0]);
	}
}
