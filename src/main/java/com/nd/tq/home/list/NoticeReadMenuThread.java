/*
 * Reports one notice with action 2 on a background thread after choosing details from the menu.
 * The notice is looked up by position in the fragment's current list when the thread runs.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

class NoticeReadMenuThread extends Thread {

	NoticeReadMenuThread(NoticeMenuClickListener noticeMenuClickListener, int position) {
		owner = noticeMenuClickListener;
		this.position = position;
	}

	@Override
	public void run() {
		CollectionApi.getInstance().reportAction(
				((NoticeBean) owner.owner.owner.notices
						.get(position)).getId(), 2);
	}

	private final int position;

	final NoticeMenuClickListener owner;

}
