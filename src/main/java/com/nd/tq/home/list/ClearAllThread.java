package com.nd.tq.home.list;

import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

class ClearAllThread extends Thread {

	ClearAllThread(ClearAllListener clearAllListener) {
		owner = clearAllListener;
	}

	@Override
	public void run() {

		// Sends one request per notice, one after another, ignoring results, while iterating a
		// copy of the fragment's list.
		for (NoticeBean notice : new ArrayList<NoticeBean>((List<NoticeBean>) owner.owner.notices)) {
			CollectionApi.getInstance().reportAction(notice.getId(), 3);
		}

		// The UI update is posted to the activity's handler, so it runs there after all requests
		// finish.
		owner.owner.activity.handler
				.post(new ClearNoticesTask(this));
	}

	final ClearAllListener owner;

}
