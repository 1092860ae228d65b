/*
 * Closes the brand detail screen when its back button is clicked, holding the owning activity and
 * ignoring clicks on any other view.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.R;

class BrandDetailClickListener implements View.OnClickListener{

	final BrandDetailActivity activity;
	
	BrandDetailClickListener(BrandDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_back:
			activity.finish();
			break;
		default:
			break;
		}
		
	}
	
	
}
