/*
 * Handles the OK button of the clear-all dialog. It always closes the dialog, and only for a
 * non-empty list does it show progress and start ClearAllThread. That thread reports each notice
 * and then posts ClearNoticesTask to the activity handler.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.view.View;

class ClearAllListener implements View.OnClickListener {

	ClearAllListener(NoticeListFragment noticeListFragment,
			AlertDialog dialog) {
		owner = noticeListFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With a null or empty list, no progress dialog appears and no thread starts.
		if (owner.notices == null || owner.notices.isEmpty()) {
			return;
		}

		owner.activity.showProgressDialog();
		new ClearAllThread(this).start();
	}

	private final AlertDialog dialog;

	/**
	 * Package-visible so ClearAllThread can reach the fragment's notices and activity.
	 */
	final NoticeListFragment owner;

}
