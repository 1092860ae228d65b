/*
 * Receives DetailLoadThread's messages and hides the loading view for any message. On what 200 it
 * shows success, finishes this screen and asks ActivityStack to finish SeekingDesignActivity
 * instances. On what 404 it shows a submit error.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.util.ActivityStack;

class DetailResultHandler extends Handler {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity activity;

	DetailResultHandler(SeekingDesignDetailActivity outer) {
		activity = outer;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (msg.what == 200) {
			ToastUtil.showRes(activity, R.string.scheme_add_success);
			activity.finish();
			ActivityStack.getInstance().finishActivitiesOf(SeekingDesignActivity.class);
		} else if (msg.what == 404) {
			ToastUtil.showRes(activity, R.string.house_customized_request_submit_error);
		}
	}
}
