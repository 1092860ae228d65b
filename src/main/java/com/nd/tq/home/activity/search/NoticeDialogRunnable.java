/*
 * Posted by PeriodicTaskThread to the main thread's handler. It builds a NoticeDialog for the
 * fetched notice on the static MainMenuActivity.instance and shows it.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.web.NoticeDialog;

class NoticeDialogRunnable implements Runnable {
	
	final PeriodicTaskThread owner;
	private final NoticeBean notice;
	
	NoticeDialogRunnable(PeriodicTaskThread owner, NoticeBean notice) {
		this.owner = owner;
		this.notice = notice;
	}

	@Override
	public void run() {
		NoticeDialog noticeDialog = new NoticeDialog(MainMenuActivity.instance, notice);
		noticeDialog.show();
	}
	
}
