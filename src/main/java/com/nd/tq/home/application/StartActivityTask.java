/*
 * Starts the given activity class from the application context when run, with NEW_TASK set because
 * no activity is calling; the bundle's extras are added only when a bundle was given, and
 * startActivityDeferred posts this task to the main handler.
 */
package com.nd.tq.home.application;

import android.content.Intent;
import android.os.Bundle;

class StartActivityTask implements Runnable {
	final HomeApplication application;

	private final Class activityClass;
	private final Bundle bundle;

	StartActivityTask(HomeApplication application, Class activityClass,
			Bundle bundle) {
		this.application = application;
		this.activityClass = activityClass;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		Intent intent = new Intent(application.getApplicationContext(),
				activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (bundle != null)
			intent.putExtras(bundle);
		application.startActivity(intent);
	}
}
