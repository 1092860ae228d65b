/*
 * Background thread that fetches a notice through CollectionApi.getCollectionList. When the status
 * is 0 and the notice id is non-empty, it posts a NoticeDialogRunnable to
 * MainMenuActivity.handler, so the dialog is built on that handler's thread.
 */
package com.nd.tq.home.activity.search;

import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CollectionApi;
import com.nd.tq.home.bean.NoticeBean;

/**
 * 用于提示在线变更通知信息。
 */
class PeriodicTaskThread extends Thread {
	
	final MainMenuActivity activity;
	
	PeriodicTaskThread(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResult result = CollectionApi.getInstance().getCollectionList();
		if (result.getStatus() == 0) {
			NoticeBean notice = (NoticeBean) result.getData();
			if (!TextUtils.isEmpty(notice.getId())) {
				activity.handler.post(new NoticeDialogRunnable(this, notice));
			}
		}
	}

}
