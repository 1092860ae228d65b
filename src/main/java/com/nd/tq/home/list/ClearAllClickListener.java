/*
 * Confirm button of the clear-all dialog. It closes the dialog and, when the fragment has
 * messages, shows a progress dialog and starts ClearAllThread2 to clear them in the background.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清空消息按钮被点击响应事件
 */
class ClearAllClickListener implements OnClickListener {

	private final AlertDialog	dialog;

	final MessageListFragment	owner;

	ClearAllClickListener(MessageListFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With a null or empty list, no thread starts and no progress dialog appears.
		if (null != owner.messages && !owner.messages.isEmpty()) {
			owner.activity.showProgressDialog();
			new ClearAllThread2(this).start();
		}
	}
}
