/*
 * Applies a confirmed deletion on the UI thread: it shows a toast, hides the dialog, removes the
 * notice from the fragment's list and redraws the rows.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

import com.nd.tq.home.bean.NoticeBean;

class DeleteNoticeSuccessTask implements Runnable {
	
	final DeleteNoticeThread owner;
	private final NoticeBean notice;
	
	DeleteNoticeSuccessTask(DeleteNoticeThread owner, NoticeBean notice) {
		this.owner = owner;
		this.notice = notice;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "删除成功", Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressDialog();
		// remove uses the list's equality check, so the notice given to the thread, or one equal
		// to it, is dropped; if none is found, nothing changes.
		owner.owner.notices.remove(notice);
		owner.owner.adapter.notifyDataSetChanged();
	}
}
