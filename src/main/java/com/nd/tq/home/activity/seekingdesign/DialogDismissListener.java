/*
 * Button listener that closes the plain Dialog it was created with; it is the Dialog counterpart
 * of the AlertDialog dismiss listener.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	private final Dialog dialog;

	DialogDismissListener(SeekingDesignDetailActivity1 outer, final Dialog dialog) {
		activity = outer;

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
