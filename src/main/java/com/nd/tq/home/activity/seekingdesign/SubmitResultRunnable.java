/*
 * Applies the final-submit reply and hides the progress dialog first. On status 0 it shows a
 * completion toast, sets result 10003 and finishes the detail activity. Any other status shows the
 * server message and leaves the screen open.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

class SubmitResultRunnable implements Runnable {
	/**
	 * The field including outer class instance
	 */
	final SubmitThread owner;

	private final ApiResult result;
	SubmitResultRunnable(SubmitThread outer, final ApiResult result) {
		owner = outer;
		this.result = result;
	}

	public void run() {
		owner.activity.activity.dismissProgressDialog();

		if (result.getStatus() == 0) {
			Toast.makeText(owner.activity.activity, "恭喜！您的设计终于完成了", Toast.LENGTH_SHORT)
					.show();
			owner.activity.setResult(10003);
			owner.activity.finish();
		} else {
			owner.activity.activity.dismissProgressDialog();
			Toast.makeText(owner.activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
