/*
 * Button listener that closes the AlertDialog it was given at construction and does nothing else
 * on click.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.AlertDialog;
import android.view.View;

class AlertDismissListener implements View.OnClickListener {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	private final AlertDialog dialog;

	/**
	 * Each instance is bound to one dialog, so a new listener is needed for each dialog shown.
	 */
	AlertDismissListener(SeekingDesignDetailActivity1 outer, final AlertDialog dialog) {
		activity = outer;

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
