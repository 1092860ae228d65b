/*
 * Posted when the fetch returns code 200 with a nonzero status. It hides the progress dialog and
 * toasts the result's message, leaving the root view hidden.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {
	final LoadSchemeThread loader;
	private final com.nd.tq.home.api2.ApiResult result;

	ShowErrorRunnable(LoadSchemeThread loader, com.nd.tq.home.api2.ApiResult result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public void run() {
		loader.fragment.activity.dismissProgressDialog();
		Toast.makeText(loader.fragment.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
