/*
 * Off the UI thread, asks CaseApi for the points earned by the "10010" action.
 */
package com.nd.tq.home.activity.search;

import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class FetchScoreThread extends Thread {
	final UploadSuccessRunnable parent;

	FetchScoreThread(UploadSuccessRunnable parent) {
		super();
		this.parent = parent;
	}

	public void run() {
		ApiResult apiResult = CaseApi.getInstance().exchangeAction("10010");
		// Only status 0 with a non-empty string is shown. The toast is posted to the upload
		// activity's handler because this method runs on a background thread.
		if (apiResult.getStatus() == 0) {
			String score = (String) apiResult.getData();
			if (!TextUtils.isEmpty(score))
				parent.thread.activity.handler
						.post(new ScoreToastRunnable(this, score));
		}
	}

}
