/*
 * Closes the given activity when a dialog button is clicked, when the dialog is cancelled, or when
 * it is run as a Runnable. Each of these paths goes through run(), which calls finish().
 */
package com.nd.tq.home.zxing;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener used to finish the activity.
 */
public final class FinishActivityListener implements
		DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
		Runnable {

	private final Activity activity;

	public FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	public void run() {
		activity.finish();
	}

}
