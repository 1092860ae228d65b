/*
 * Background thread that fetches the shared scheme list for the current scheme's GUID from
 * SchemeManager and sends the result code to mainHandler as message 8.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class SchemeDetailImageThread extends Thread {
	final SchemeDetailActivity activity;

	SchemeDetailImageThread(SchemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResponse.sendMessage(8, SchemeManager.getInstance()
				.getSharedSchemeList(this.activity.scheme.getGuid())
				.getResultCode(),
				this.activity.mainHandler);
	}
}
