/*
 * Posted to the UI handler when the batch add gets a non-200 status or throws. It hides the
 * progress indicator and shows a network-error toast.
 */
package com.nd.tq.home.zxing;

import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {
	final ScanAddThread scanThread;

	NetworkErrorRunnable(ScanAddThread scanThread) {
		this.scanThread = scanThread;
	}

	@Override
	public void run() {
		scanThread.captureActivity.dismissProgress();
		Toast.makeText(scanThread.captureActivity, "网络异常", 1000).show();
	}
}
