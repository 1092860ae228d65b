/*
 * Runs after a successful write: it hides the dialog's progress display and passes the written
 * JPEG path to saveImage.
 */
package com.nd.tq.home.view.im;

class RefreshAfterSaveRunnable implements Runnable {

	RefreshAfterSaveRunnable(SaveBitmapThread saveBitmapThread) {
		this.saveThread = saveBitmapThread;
	}

	final SaveBitmapThread saveThread;

	@Override
	public void run() {
		saveThread.dialog.hideProgress();
		// Must match the path that SaveBitmapThread writes to.
		saveThread.dialog.saveImage("/sdcard/91home/markerpaper.jpg");
	}
}
