/*
 * Reports one notice with action 2 on a background thread after a row tap. The notice is looked up
 * by position in the fragment's list when the thread runs, not when it was created.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

class NoticeReadClickThread extends Thread {

	NoticeReadClickThread(NoticeItemClickListener noticeItemClickListener, int position) {
		owner = noticeItemClickListener;
		this.position = position;
	}

	@Override
	public void run() {
		CollectionApi.getInstance().reportAction(
				((NoticeBean) owner.owner.notices
						.get(position)).getId(), 2);
	}

	private final int position;

	final NoticeItemClickListener owner;

}
