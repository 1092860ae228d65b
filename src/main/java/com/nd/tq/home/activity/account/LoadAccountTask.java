/*
 * Loads the bound account for SafeCenterActivity in the background and copies its phone and email
 * into the activity's fields before the status is returned. onSuccess refreshes the activity from
 * those fields, and onFailure runs the base handling and then finishes the activity.
 */
package com.nd.tq.home.activity.account;

import android.content.Context;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.im.ProgressTask;

class LoadAccountTask extends ProgressTask {
	AccountBean account;
	final SafeCenterActivity activity;

	public LoadAccountTask(SafeCenterActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int status = 2131100257;
		ApiResult result = HomeApi.getInstance().getBindAccount();
		if (result.getCode() == 200) {
			account = (AccountBean) result.getData();
			status = result.getStatus();
			errorMessage.append(result.getMessage());

			// A null account on a 200 response leaves the activity's phone and email as they were.
			if (this.account != null) {
				this.activity.phone = account.getPhone();
				this.activity.email = account.getEmail();
			}
		}
		return status;
	}

	@Override
	protected void onSuccess() {
		this.activity.refreshStatus();
	}

	@Override
	protected void onFailure(int status) {
		super.onFailure(status);
		this.activity.finish();
	}
}
