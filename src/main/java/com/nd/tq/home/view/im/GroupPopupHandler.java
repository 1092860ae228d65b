/*
 * Handler bound to a GroupPopupWindow; its handleMessage ignores every message it receives.
 */
package com.nd.tq.home.view.im;

import android.os.Handler;
import android.os.Message;

class GroupPopupHandler extends Handler {

	GroupPopupHandler(GroupPopupWindow groupPopupWindow) {
		this.popup = groupPopupWindow;
	}

	final GroupPopupWindow popup;

	@Override
	public void handleMessage(Message msg) {}
}
