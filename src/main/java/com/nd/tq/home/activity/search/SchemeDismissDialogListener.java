/*
 * Dialog callback that resets the selection of both SchemeActivity adapters to -1 when its dialog
 * button is clicked.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeDismissDialogListener implements DialogClickCallback {
	final SchemeActivity activity;

	SchemeDismissDialogListener(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog) {
		this.activity.commentAdapter.setSelected(-1);
		this.activity.schemeAdapter.setSelected(-1);
	}
}
