/*
 * Receives the outcome of a scheme reset on the activity's thread and hides the loading indicator.
 * For message type 3 it turns the CODE int from the message bundle into a toast, and a zero code
 * also closes the activity.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class ResetMsgHandler extends Handler {
	final SchemeResetMsgActivity activity;

	ResetMsgHandler(SchemeResetMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideLoading();
		Bundle data = msg.getData();
		// Bundle.getInt returns 0 when CODE is missing, and this code treats 0 as success.
		int result = data.getInt("CODE");
		// The code is written to selectedIndex before the switch, so it changes for every message
		// type, not only type 3.
		activity.selectedIndex = result;
		switch (msg.what) {
		case 3:// 更新处理
			activity.selectedIndex = result;
			if (result == 0) {
				ToastUtil.show(activity.context, activity.getResources().getString(R.string.reset_scheme_success));
				activity.finish();
			} else if (result == 404) {
				ToastUtil.show(activity.context, activity.getResources().getString(R.string.reset_scheme_fail));
			} else if (result == 401) {
				ToastUtil.show(activity.context, R.string.reset_scheme_fail_401);
			} else if (result == 20000) {
				ToastUtil.show(activity.context, R.string.reset_scheme_fail_20000);
			} else {
				ToastUtil.show(activity.context, activity.getResources().getString(R.string.reset_scheme_fail));
			}
			break;
		}
	}
}
