/*
 * Click listener that hides SchemeActivity's bottom layout by setting it to GONE, whichever view
 * it is attached to.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class SchemeHideViewClickListener implements View.OnClickListener {
	final SchemeActivity activity;

	SchemeHideViewClickListener(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.bottomLayout.setVisibility(View.GONE);
	}
}
