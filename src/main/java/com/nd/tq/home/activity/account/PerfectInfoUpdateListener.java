/*
 * Follows the profile-update ApiTask for PerfectInfoActivity. It shows a progress dialog when the
 * task starts, and on the result it dismisses the dialog and toasts the task's tag. On
 * ResultCode.OK it sets result -1 (RESULT_OK), hides the avatar chooser, writes the new nickname
 * into the current user, saves that user through the user DAO and refreshes the activity's copy.
 * initListener runs on either outcome.
 */
package com.nd.tq.home.activity.account;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.store.DaoFactory;

class PerfectInfoUpdateListener extends BaseTaskListener {

	final PerfectInfoActivity activity;

	PerfectInfoUpdateListener(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public String initHttpContext() {
		return "deleteGroup";
	}

	@Override
	public void onTaskStart(ApiTask task) {
		this.activity.showProgress("修改个人资料");
	}

	@Override
	public void onTaskResult(ApiTask task, ResultCode code) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
		if (code == ResultCode.OK) {
			this.activity.initListener();
			this.activity.setResult(-1);
			ToastUtil.showToastText(this.activity.context, task.getTag());
			this.activity.avatarLayout.setVisibility(8);

			GlobalVariable.getInstance().getCurrentUser()
					.setNickname(this.activity.nickname);

			DaoFactory.getInstance().getUserDao()
					.update(GlobalVariable.getInstance().getCurrentUser());
			this.activity.initListener();
			this.activity.refreshCurrentUser();

		} else {
			ToastUtil.showToastText(this.activity.context, task.getTag());
			this.activity.initListener();
		}
	}
}
