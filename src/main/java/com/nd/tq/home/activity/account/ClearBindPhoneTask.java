/*
 * Checks the verification code from BindPhoneActivity with verifyCode in the background. It
 * returns the server status, or the preset default when the HTTP code is not 200. onSuccess
 * empties the code field, switches the activity back to input mode and resets the send-code
 * button.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.im.ProgressTask;

class ClearBindPhoneTask extends ProgressTask {
	final BindPhoneActivity activity;

	public ClearBindPhoneTask(BindPhoneActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int status = 2131100290;
		ApiResult result = HomeApi.getInstance().verifyCode(
				this.activity.verifyCode);
		if (result.getCode() == 200) {
			status = result.getStatus();
			errorMessage.append(result.getMessage());
		}
		return status;
	}

	@Override
	protected void onSuccess() {
		this.activity.codeInput.setText("");
		this.activity.showInputMode();
		this.activity.sendCodeButton.reset();
	}
}
