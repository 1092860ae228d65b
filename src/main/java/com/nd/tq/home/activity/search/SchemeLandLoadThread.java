/*
 * Fetches one page of schemes off the main thread and posts the result handling to the activity's
 * handler. A refresh asks for page 1; otherwise it asks for the page after activity.page.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class SchemeLandLoadThread extends Thread {

	final SchemeLandActivity activity;
	private final boolean isRefresh;

	SchemeLandLoadThread(SchemeLandActivity activity, boolean isRefresh) {
		super();
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void run() {
		try {
			// With page 3 and no refresh this requests page 4; page itself is advanced only by the
			// result runnable.
			ApiResponse result = SchemeManager.getInstance().listSchemes(isRefresh ? 1 : activity.page + 1, activity.pageSize);
			int code = result.getStatusCode();
			// Only status 200 posts the result runnable; any other status or an exception falls
			// through to the failure runnable.
			if (code == 200) {
				activity.activity.handler.post(new SchemeLandLoadResultRunnable(this, result, isRefresh));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 失败了，或是过程中有任何异常
		activity.activity.handler.post(new SchemeLandLoadFailRunnable(this));
	}
}
