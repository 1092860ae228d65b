/*
 * Click handler that logs an analytics action and then opens the activity's 3D house view.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.analytics.Analytics;

class QuickToolsClickListener implements View.OnClickListener {
	final QuickToolsActivity activity;

	QuickToolsClickListener(QuickToolsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The action is logged before the view opens.
		Analytics.logAction("12100008000", "");
		activity.openHouse3D();
	}
}
