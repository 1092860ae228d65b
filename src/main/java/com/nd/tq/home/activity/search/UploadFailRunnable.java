/*
 * UploadThread posts this when the server answers 200 with a non-zero status. It toasts a failure
 * and closes the progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class UploadFailRunnable implements Runnable {
	final UploadThread thread;

	UploadFailRunnable(UploadThread thread) {
		this.thread = thread;
	}

	public void run() {
		Toast.makeText(thread.activity.activity, "上传失败", Toast.LENGTH_SHORT)
				.show();
		thread.activity.dismissProgressDialog();
	}
}
