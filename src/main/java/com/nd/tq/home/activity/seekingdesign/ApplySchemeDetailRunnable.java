/*
 * Runs on the UI thread after LoadSchemeDetailThread gets an HTTP 200 reply. A result code of 0
 * stores the returned SchemeBean and shows it. Any other code shows the server's message in a
 * toast.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.SchemeBean;

class ApplySchemeDetailRunnable implements Runnable {

	private final ApiResponse result;
	final LoadSchemeDetailThread thread;

	ApplySchemeDetailRunnable(LoadSchemeDetailThread thread,
			ApiResponse result) {
		this.thread = thread;
		this.result = result;
	}

	public void run() {
		thread.activity.activity.dismissProgressDialog();
		if (result.getResultCode() == 0) {
			// The scheme is stored before showScheme runs because OpenSchemeDetailListener later
			// reads its GUID from this field.
			thread.activity.scheme = (SchemeBean) result.getData();
			thread.activity.showScheme();
		} else {
			thread.activity.activity.dismissProgressDialog();
			Toast.makeText(thread.activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
