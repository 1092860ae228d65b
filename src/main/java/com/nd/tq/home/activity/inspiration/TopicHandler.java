/*
 * Main-thread handler for the special-topic list, fed by TopicPageThread. what 1 replaces or
 * extends activity.topics with the loaded page and updates the pull-to-refresh view. what 2
 * reports errors by code. Each message first hides loading and always ends with updateBackground.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.InspirationBean;

import java.util.List;

/**
 * 灵感专题handler
 * 
 */
class TopicHandler extends Handler {
	final SpecialTopicActivity activity;

	TopicHandler(SpecialTopicActivity activity) {
		this.activity = activity;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideLoading();

		Bundle bundle = msg.getData();
		int code = bundle.getInt("CODE");
		switch (msg.what) {
			case 1: {
				activity.refreshView.onPullDownRefreshComplete();
				activity.refreshView.onPullUpRefreshComplete();
				// Here pageIndex holds the server's total count and loadState the number of pages
				// loaded, with 10 per page. Example: a total of 25 after 2 pages gives 25 > 20, so
				// more data is offered; after 3 pages the check is false.
				if (activity.pageIndex > 10 * activity.loadState) {
					activity.refreshView.setHasMoreData(true);
				} else {
					activity.refreshView.setHasMoreData(false);
				}
				activity.updateLastUpdated(activity.refreshView);

				ApiResult apiResult = (ApiResult) msg.obj;
				List<InspirationBean> list = (List<InspirationBean>) apiResult.getData();

				Bundle data = msg.getData();
				boolean refresh = data.getBoolean("refresh", false);
				// A refresh replaces the topics, while a later page is appended.
				if (refresh) {
					activity.topics.clear();
				}
				if (list != null) {
					activity.topics.addAll(list);
				}
				activity.adapter.setInspirations(activity.topics);
				break;
			}
			case 2: {
				activity.refreshView.onPullDownRefreshComplete();
				activity.refreshView.onPullUpRefreshComplete();
				if (code == 404) {
					ToastUtil.showResource(activity.context, R.string.activity_list_error_server);
				} else if (code == 401) {
					ToastUtil.showResource(activity.context, R.string.activity_list_error_param);
				} else if (code == 20000) {
					ToastUtil.showResource(activity.context, R.string.inspiration_load_finish);
				} else if (code == 50001) {
					activity.refreshView.setHasMoreData(false);
				} else {
					ToastUtil.showResource(activity.context, R.string.activity_list_error_server);
				}

				activity.refreshView.setClickable(true);
				break;
			}
			default:
				break;
		}

		// Runs after every message, including unknown what values.
		activity.updateBackground();
	}
}
