/*
 * Applies the reply to a modification request on the handler and hides the progress dialog first.
 * On status 0 it closes the reason dialog, sets the scheme status to 39, passes the scheme to
 * bindScheme and sets result 10002. Any other status shows the server message and leaves the
 * reason dialog open.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;
import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class ModifyResultRunnable implements Runnable {
	/**
	 * The field including outer class instance
	 */
	final ModifyThread owner;

	private final ApiResult result;

	private final Dialog dialog;

	ModifyResultRunnable(ModifyThread outer, final ApiResult result, final Dialog dialog) {
		owner = outer;
		this.result = result;
		this.dialog = dialog;
	}

	public void run() {
		owner.activity.activity.dismissProgressDialog();

		if (result.getStatus() == 0) {
			dialog.dismiss();
			owner.activity.requireScheme.setStatus(39);
			owner.activity.bindScheme(owner.activity.requireScheme);
			owner.activity.setResult(10002);
		} else {
			owner.activity.activity.dismissProgressDialog();
			Toast.makeText(owner.activity.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
