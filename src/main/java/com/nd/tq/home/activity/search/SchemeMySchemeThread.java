package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class SchemeMySchemeThread extends Thread {
	
	final SchemeActivity activity;
	
	SchemeMySchemeThread(SchemeActivity activity){
		this.activity = activity;
	}

	public void run() {
		super.run();
		ApiResponse respones = SchemeManager.getInstance().getSharedSchemeList(activity.selectedScheme.getGuid());
		int curCode = respones.getResultCode();
		// A result code of 0 counts as 200, so both remove the selected scheme here; message 8
		// carries that code.
		if (curCode == 0) {
			curCode = 200;
		}
		if (curCode == 200) {
			// On the UI thread, whose list view shows the list, before the result message.
			activity.refreshHandler.post(() -> activity.schemeList.remove(activity.selectedScheme));
		}
		activity.sendResultMessage(8, curCode, 0);
	}
}
