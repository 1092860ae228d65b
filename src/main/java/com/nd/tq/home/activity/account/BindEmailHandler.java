/*
 * Handles what-1 results on the UI thread for BindEmailActivity: status 0 does nothing, and any
 * other status resets the send-code button and toasts the server message carried in obj.
 */
package com.nd.tq.home.activity.account;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.ToastUtil;

class BindEmailHandler extends Handler {

	final BindEmailActivity activity;

	BindEmailHandler(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String msgStr = (String) msg.obj;
			switch (msg.arg1) {
			case 0:
				break;
			default:
				this.activity.sendCodeButton.reset();
				ToastUtil.showToastText(this.activity, msgStr);
			}
		}
	}
}
