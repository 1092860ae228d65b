package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

/**
 * Loads five schemes per page off the UI thread. Mode 1 restarts at page 1; any other mode
 * advances pageIndex first. For SchemeActivity, type 2 moves to the next page before fetching;
 * other types fetch the current page again.
 */
class SchemeLoadThread extends Thread {

	final MySchemeActivity activity;

	final SchemeActivity schemeActivity;
	
	SchemeLoadThread(MySchemeActivity activity, int mode) {
		super();
		this.activity = activity;
		this.schemeActivity = null;
		this.mode = mode;
	}

	SchemeLoadThread(SchemeActivity activity, int requestType) {
		this.activity = null;
		this.schemeActivity = activity;
		this.mode = requestType;
	}

	private final int mode;
	
	@Override
	public void run() {
		super.run();
		if (schemeActivity != null) {
			if (mode == 2) {
				schemeActivity.pageIndex++;
			}
			ApiResponse response = SchemeManager.getInstance().listSchemes(schemeActivity.pageIndex, 5);
			schemeActivity.sendResultMessage(mode, response.getStatusCode(),
					response.getResultCode());
			return;
		}
		int page = 0;
		if (mode == 1) {
			activity.pageIndex = page = 1;
		} else {
			// load more
			page = ++activity.pageIndex;
		}
		ApiResponse result = SchemeManager.getInstance().listSchemes(
				page, 5);
		// The mode goes back with both result codes so the reply can be matched to the request
		// that made it.
		activity.sendMessage(mode, result.getStatusCode(), result.getResultCode());
	}
	
}
