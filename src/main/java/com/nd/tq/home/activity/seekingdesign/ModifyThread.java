/*
 * Worker thread that sends the reason together with the scheme id through
 * DesignApi.fetchSchemeByName.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class ModifyThread extends Thread {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	private final String content;

	private final Dialog dialog;

	ModifyThread(SeekingDesignDetailActivity1 outer, final String reason,
			final Dialog dialog) {
		activity = outer;
		content = reason;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			ApiResult result = DesignApi.getInstance().fetchSchemeByName(
					activity.requireScheme.getId(), content);
			// Only code 200 reaches ModifyResultRunnable, which then checks the status; any other
			// code, or any exception, falls through to ModifyFailRunnable.
			if (result.getCode() == 200) {
				activity.activity.handler.post(new ModifyResultRunnable(this,
						result, dialog));
				// This return keeps the fail runnable from also being posted after a success.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.activity.handler.post(new ModifyFailRunnable(this));
	}

}
