/*
 * Runs on the activity's UI handler after a batch add returns a nonzero result code, hiding the
 * progress indicator and showing a failure toast.
 */
package com.nd.tq.home.zxing;

import android.widget.Toast;

class AddFailedRunnable implements Runnable {
	final ScanAddThread scanThread;
	AddFailedRunnable(ScanAddThread scanThread) {
		this.scanThread = scanThread;
	}

	@Override
	public void run() {
		scanThread.captureActivity.dismissProgress();
		Toast.makeText(scanThread.captureActivity, "扫描添加失败", 1000).show();
	}
}
