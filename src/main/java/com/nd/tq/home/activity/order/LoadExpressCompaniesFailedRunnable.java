/*
 * Failure path of the express-company load: hides the progress dialog reached through the thread's
 * activity chain, then shows a short network-error toast.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

class LoadExpressCompaniesFailedRunnable implements Runnable {

	final LoadExpressCompaniesThread thread;

	LoadExpressCompaniesFailedRunnable(LoadExpressCompaniesThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.activity.dismissProgressDialog();
		Toast.makeText(thread.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
