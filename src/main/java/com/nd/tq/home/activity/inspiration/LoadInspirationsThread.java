/*
 * Loads the inspiration list off the UI thread as a map whose key 1 holds the designs and key 2
 * the hot designs. Both are copied into the activity's lists before what 3 is posted. A code other
 * than 200 posts what 0, while code 200 with a nonzero status posts nothing.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class LoadInspirationsThread extends Thread {

	LoadInspirationsThread(final InspirationNewActivity activity) {
		super();
		host = activity;
	}

	public void run() {
		super.run();

		// 获取灵感列表
		ApiResult result = InspirationApi.getInstance().getInspirationList();
		if (result.getCode() == 200) {
			if (result.getStatus() == 0) {
				HashMap<Integer, List<InspirationBean>> map = (HashMap<Integer, List<InspirationBean>>) result.getData();
				// Existing lists are cleared and reused, so other holders of these references see
				// the new items.
				if (host.designs == null) {
					host.designs = new LinkedList<InspirationBean>();
				} else {
					host.designs.clear();
				}

				// 装载新请求过来的灵感数据
				host.designs.addAll(map.get(1));

				if (host.hotDesigns == null) {
					host.hotDesigns = new LinkedList<InspirationBean>();
				} else {
					host.hotDesigns.clear();
				}

				// 装载新请求过来的灵感数据
				host.hotDesigns.addAll(map.get(2));
				host.uiHandler.sendEmptyMessage(3);
			}
		} else {
			host.uiHandler.sendEmptyMessage(0);
		}
	}

	final InspirationNewActivity host;
}
