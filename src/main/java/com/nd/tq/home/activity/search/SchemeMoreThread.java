/*
 * Worker thread that fetches a page of shared schemes, five per page. On success it stores the
 * favourite list and the total count on the activity, and it reports the result in every case.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.HomeDataApi2;

class SchemeMoreThread extends Thread {
	private final int requestType;
	
	final SchemeActivity activity;

	SchemeMoreThread(SchemeActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	public void run() {
		super.run();
		if (requestType == 9) {
			// Request type 9 moves to the next page before fetching; any other type fetches the
			// current page again.
			activity.pageCount++;
		}
		ApiResponse sResponse = HomeDataApi2.getInstance().getSchemeList("share", activity.pageCount, 5);
		if (sResponse.getStatusCode() == 200 && sResponse.getResultCode() == 0) {
			activity.schemeList = HomeDataApi2.getInstance().getFavouriteList();
			activity.favoriteCount = sResponse.getTotalNum();
		}
		activity.sendResultMessage(requestType, sResponse.getStatusCode(), sResponse.getResultCode());
	}
}
