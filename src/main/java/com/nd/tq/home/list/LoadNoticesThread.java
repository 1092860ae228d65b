/*
 * Fetches the notice list off the UI thread and prepares the fragment's paging state before
 * posting the display work. On code 200 and status 0 it stores the total count, makes sure the
 * notice list exists, resets or advances pageIndex and posts ShowNoticesTask. A non-zero status
 * posts StopRefreshTask, and any other code posts NetworkErrorTask.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

class LoadNoticesThread extends Thread {

	final NoticeListFragment owner;
	
	/**
	 * True for a pull-down, which restarts at page 1 and replaces the list; false for a pull-up,
	 * which moves to the next page and appends.
	 */
	private final boolean refresh;
	
	LoadNoticesThread(NoticeListFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		ApiResult result = CollectionApi.getInstance().getNoticeList();
		if(result.getCode() == 200) {
			if(result.getStatus() == 0) {
				owner.totalNotices = result.getCount();
				List<NoticeBean> list = (List<NoticeBean>) result.getData();
				if(owner.notices == null) {
					owner.notices = new ArrayList<NoticeBean>();
				}
				if(refresh) {
					// pageIndex is changed here on the worker thread, before the posted UI task
					// runs.
					owner.pageIndex = 1;
				} else {
					owner.pageIndex++;
				}
				owner.activity.handler.post(new ShowNoticesTask(this, refresh, list));
			} else {
				owner.activity.handler.post(new StopRefreshTask(this));
			}
		} else {
			owner.activity.handler.post(new NetworkErrorTask(this));
		}
	}
}
