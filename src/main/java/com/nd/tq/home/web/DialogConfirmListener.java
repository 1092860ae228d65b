/*
 * Confirm button for a NoticeDialog: a click starts the dialog's load thread, then dismisses it.
 */
package com.nd.tq.home.web;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	
	final NoticeDialog dialog;
	
	DialogConfirmListener(NoticeDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.startLoadThread();
		dialog.dismiss();
	}
	
}
