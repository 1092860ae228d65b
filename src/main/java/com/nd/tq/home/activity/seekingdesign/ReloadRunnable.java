/*
 * Runs on the activity handler after ReloadThread's preload, closing the progress dialog before
 * fillViews redraws the fragment.
 */
package com.nd.tq.home.activity.seekingdesign;

class ReloadRunnable implements Runnable {
	final ReloadThread t;

	ReloadRunnable(ReloadThread t) {
		this.t = t;
	}

	@Override
	public void run() {
		t.f.activity.dismissProgressDialog();
		t.f.fillViews();
	}
}
