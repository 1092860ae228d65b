/*
 * Handles what-1 results from the find-password request on the UI thread. Status 40201 resets the
 * send-code button and opens the register dialog, status 0 does nothing, and any other status
 * resets the button and toasts the message carried in obj.
 */
package com.nd.tq.home.activity.account;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.im.codec.ToastUtil;

class FindPwdHandler extends Handler {

	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			switch (msg.arg1) {
			case 40201:// 门户未注册
				this.activity.sendCodeButton.reset();
				this.activity.showRegisterDialog();
				break;
			default:
				String msgStr = (String) msg.obj;
				switch (msg.arg1) {
				case 0:
					break;
				default:
					this.activity.sendCodeButton.reset();
					ToastUtil.showToastText(this.activity, msgStr);
				}
				break;
			}
		}
	}
}
