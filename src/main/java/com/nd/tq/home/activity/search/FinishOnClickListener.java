/*
 * Closes the owning activity on any click by calling finish on the activity it was given.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final UseFloorToMyHouseActivity activity;
	
	FinishOnClickListener(UseFloorToMyHouseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
