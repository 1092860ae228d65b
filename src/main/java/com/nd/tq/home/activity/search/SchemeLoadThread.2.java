package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class SchemeLoadThread extends Thread {
	private final int requestType;
	
	final SchemeActivity activity;

	SchemeLoadThread(SchemeActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	public void run() {
		super.run();
		// Type 2 moves to the next page before fetching; other types fetch the current page again,
		// 5 per request.
		if (requestType == 2) {
			activity.pageIndex++;
		}
		ApiResponse response = SchemeManager.getInstance().listSchemes(activity.pageIndex, 5);
		activity.sendResultMessage(requestType, response.getStatusCode(),
				response.getResultCode());
	}
}
