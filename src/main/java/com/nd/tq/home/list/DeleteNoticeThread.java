/*
 * Reports action 3 for one notice through CollectionApi off the UI thread, then posts one of three
 * UI tasks. Code 200 with status 0 posts the success task. Code 200 with any other status posts
 * the failure task. Any other code posts the network-error task.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

class DeleteNoticeThread extends Thread {

	final NoticeListFragment owner;
	
	private final NoticeBean notice;
	
	DeleteNoticeThread(NoticeListFragment owner, NoticeBean notice) {
		this.owner = owner;
		this.notice = notice;
	}
	
	@Override
	public void run() {
		ApiResult result = CollectionApi.getInstance().reportAction(notice.getId(), 3);
		if(result.getCode() == 200) {
			if(result.getStatus() == 0) {
				owner.activity.handler.post(new DeleteNoticeSuccessTask(this, notice));
			} else {
				owner.activity.handler.post(new DeleteNoticeFailureTask(this));
			}
		} else {
			owner.activity.handler.post(new DeleteNoticeNetworkErrorTask(this));
		}
	}
}
