/*
 * Click listener that closes its NormalWebActivity, whichever view was clicked.
 */
package com.nd.tq.home.web;

import android.view.View;

class NormalBackClickListener implements View.OnClickListener{
	final NormalWebActivity activity;
	NormalBackClickListener(NormalWebActivity aty){
		this.activity = aty;

	}
	@Override
	public void onClick(View v) {					
		activity.finish();	
	}
}
