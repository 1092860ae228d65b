/*
 * Confirm-dialog callback for the scheme copy action: it calls loadMyScheme when the my-scheme
 * list is visible, otherwise collectScheme followed by clearing the comment adapter's selection.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeActionDialogListener implements DialogClickCallback {
	final SchemeActivityClickListener clickListener;

	SchemeActionDialogListener(SchemeActivityClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(Dialog dialog) {
		if (clickListener.activity.mySchemeRefreshView.getVisibility() == 0) {
			clickListener.activity.loadMyScheme();
		} else {
			this.clickListener.activity.collectScheme();
			this.clickListener.activity.commentAdapter.setSelected(-1);
		}
	}
}
