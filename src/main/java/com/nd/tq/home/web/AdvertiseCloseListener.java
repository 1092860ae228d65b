/*
 * Click listener for the advertise page: any click on the view it is attached to finishes the held
 * AdvertiseWebActivity.
 */
package com.nd.tq.home.web;

import android.view.View;

class AdvertiseCloseListener implements View.OnClickListener {
	
	final AdvertiseWebActivity webActivity;
	
	AdvertiseCloseListener(AdvertiseWebActivity activity){
		webActivity=activity;
	}
	
	@Override
	public void onClick(View view) {
		webActivity.finish();
	}
}
