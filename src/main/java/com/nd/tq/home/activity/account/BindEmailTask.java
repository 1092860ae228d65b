/*
 * Submits the BindEmailActivity form in the background. When the account already has an email it
 * calls changeEmail; otherwise it calls bindEmail with the password and keeps any points the
 * result reports. onSuccess shows a toast that adds the points when present, sets RESULT_OK,
 * starts a user-info refresh thread when needPassword is set, and finishes the activity.
 */
package com.nd.tq.home.activity.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.HomeApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.im.ProgressTask;
import com.nd.tq.home.im.codec.ToastUtil;

class BindEmailTask extends ProgressTask {
	final BindEmailActivity activity;
	private String points = null;

	public BindEmailTask(BindEmailActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;

	}

	@Override
	protected Object doInBackground(Object... params) {
		ApiResult result;
		if (this.activity.hasEmail) {
			result = HomeApi.getInstance().changeEmail(
					this.activity.inputEmail, this.activity.code,
					this.activity.verifyCode);
		} else {
			result = HomeApi.getInstance().bindEmail(
					this.activity.inputEmail, this.activity.verifyCode, this.activity.password);
			// Only a new bind with status 0 reads points, so a change or a null account leaves
			// points null and the plain toast is shown.
			if (result.getStatus() == 0) {
				AccountBean account = (AccountBean) result.getData();
				if (account != null) {
					points= account.getGetpoints();
				}
			}
		}

		int status = result.getStatus();
		this.errorMessage.append(result.getMessage());

		return status;
	}

	@Override
	protected void onSuccess() {
		if (TextUtils.isEmpty(points)) {
			ToastUtil.showToastText(this.activity, "绑定成功");
		} else {
			ToastUtil.showToastText(this.activity, "绑定成功,获得" + points + "积分");
		}
		this.activity.setResult(Activity.RESULT_OK);

		if (this.activity.needPassword) {
			new RefreshAfterBindEmailThread(this).start();
		}

		this.activity.finish();
	}
}
