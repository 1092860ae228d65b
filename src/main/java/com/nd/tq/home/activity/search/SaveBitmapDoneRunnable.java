/*
 * Runs on the activity handler after SaveBitmapTask ends. It closes the progress dialog, then
 * passes the saved file's path to saveToGallery.
 */
package com.nd.tq.home.activity.search;

class SaveBitmapDoneRunnable implements Runnable {
	
	final SaveBitmapTask task;
	
	SaveBitmapDoneRunnable(SaveBitmapTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.dismissProgressDialog();

		task.activity.saveToGallery("/sdcard/91home/markerpaper.jpg");
	}
	
}
