/*
 * Worker thread that calls fetchSchemeByKey with the scheme id. Code 200 posts
 * SubmitResultRunnable, while any other code or a thrown exception posts SubmitFailRunnable.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class SubmitThread extends Thread {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	SubmitThread(SeekingDesignDetailActivity1 outer) {
		activity = outer;
	}

	public void run() {
		try {
			ApiResult result = DesignApi.getInstance().fetchSchemeByKey(activity.requireScheme.getId());
			if (result.getCode() == 200) {
				activity.activity.handler.post(new SubmitResultRunnable(SubmitThread.this, result));
				// Returning here stops the fail runnable from also being posted.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.activity.handler.post(new SubmitFailRunnable(this));
	}

}
