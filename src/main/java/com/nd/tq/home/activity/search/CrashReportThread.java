/*
 * Background thread that uploads crash logs through NDLogReporter.report() and records the outcome
 * in the "uncaughtex" preference. It stores false when the report succeeds and true when it fails.
 */
package com.nd.tq.home.activity.search;

import com.nd.jni.NDLogReporter;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * 用于全局异常的收集和上报
 */
class CrashReportThread extends Thread {
	
	final MainMenuActivity activity;
	
	CrashReportThread(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		if (NDLogReporter.report()) {
			PreferenceUtils.putBoolean(activity.getApplicationContext(),
					"uncaughtex", false);
		} else {
			PreferenceUtils.putBoolean(activity.getApplicationContext(),
					"uncaughtex", true);
		}
	}
	
}
