package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

/**
 * Loads five schemes per page off the UI thread. Mode 1 restarts at page 1; any other mode
 * advances pageIndex first.
 */
class SchemeLoadThread extends Thread {

	final MySchemeActivity activity;
	
	SchemeLoadThread(MySchemeActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	private final int mode;
	
	@Override
	public void run() {
		super.run();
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
