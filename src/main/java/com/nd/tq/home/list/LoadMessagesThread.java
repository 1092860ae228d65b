package com.nd.tq.home.list;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.MaterialApi;
import com.nd.tq.home.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载系统消息线程
 */
class LoadMessagesThread extends Thread {

	private final boolean		refresh;

	final MessageListFragment	owner;

	LoadMessagesThread(MessageListFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// When refresh is true, page 1 is requested and the list is later replaced. When false,
		// the next page is requested: with page 3 loaded, page 4 holds items 61–80 at 20 per page.
		int page = refresh ? 1 : (owner.page + 1);

		ApiResult apiResult = MaterialApi.getInstance().getMessageList(page, 20);
		if (apiResult.getCode() == 200) {
			if (apiResult.getStatus() == 0) {
				owner.totalCount = apiResult.getCount();

				List<MessageBean> messages = (List<MessageBean>) apiResult.getData();

				// Created here so the append path in LoadResultTask has a list to add to.
				if (null == owner.messages) {
					owner.messages = new ArrayList<MessageBean>();
				}
				// page is updated here, before the UI task runs.
				if (refresh) {
					owner.page = 1;
				} else {
					owner.page++;
				}

				owner.activity.handler.post(new LoadResultTask(this, refresh, messages));
			} else {
				owner.activity.handler.post(new LoadFailureTask(this));
			}
		} else {
			owner.activity.handler.post(new NetworkErrorToast(this));
		}
	}
}
