/*
 * Runs on the UI handler after a successful batch add. It hides the progress indicator, opens the
 * shopping cart screen with the fromMachine flag set, and closes the capture activity.
 */
package com.nd.tq.home.zxing;

import android.content.Intent;

import com.nd.tq.home.activity.search.ShopCartActivity1;

class ShowCartRunnable implements Runnable {
	final ScanAddThread scanThread;

	ShowCartRunnable(ScanAddThread scanThread) {
		this.scanThread = scanThread;
	}

	@Override
	public void run() {
		scanThread.captureActivity.dismissProgress();
		Intent intent = new Intent(scanThread.captureActivity, ShopCartActivity1.class);
		intent.putExtra("fromMachine", true);
		scanThread.captureActivity.startActivity(intent);
		scanThread.captureActivity.finish();
	}
}
