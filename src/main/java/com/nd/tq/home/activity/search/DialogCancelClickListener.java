/*
 * Cancels the given dialog on click. Using cancel rather than dismiss means any cancel() override
 * and cancel listener run before the dialog is dismissed.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final OrderListActivity1 activity;
	private final Dialog dialog;

	DialogCancelClickListener(final OrderListActivity1 aOrderListActivity1, final Dialog aDialog) {
		this.activity = aOrderListActivity1;
		this.dialog = aDialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.cancel();
	}
}
