/*
 * Confirm callback for the collect button's non-Wi-Fi dialog: confirming calls requestLogin on the
 * activity, as the Wi-Fi path does directly.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeResetDialogListener implements DialogClickCallback {
	final SchemeActivityClickListener clickListener;

	SchemeResetDialogListener(SchemeActivityClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(Dialog dialog) {
		this.clickListener.activity.requestLogin();
	}
}
