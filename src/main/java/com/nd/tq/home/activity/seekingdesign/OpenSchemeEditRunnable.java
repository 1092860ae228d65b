/*
 * Runs on the UI thread after the scheme detail loads. It closes the progress dialog and, when a
 * bean came back, opens the design screen in modify mode.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;

import com.nd.tq.home.bean.RequireSchemeBean;

class OpenSchemeEditRunnable implements Runnable {

	private final RequireSchemeBean bean;
	final LoadSchemeThread2 thread;

	OpenSchemeEditRunnable(LoadSchemeThread2 thread, RequireSchemeBean bean) {
		this.thread = thread;
		this.bean = bean;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		// A null bean only closes the dialog, with no screen change and no result set.
		if (bean != null) {
			thread.activity.startActivity(new Intent(thread.activity.activity,
					SeekingDesignActivity.class).putExtra("requireSchemeBean",
					bean).putExtra("ismodify", true));
			thread.activity.setResult(10002);
		}
	}
}
