/*
 * Starts creating a new house on click: it shows a progress dialog, then hands a fresh GUID and a
 * null title to the 3D jump helper, with UseFloorToMyHouseActivity as the target.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;

class AddHouseClickListener implements View.OnClickListener {
	final MarkerListFragment fragment;
	
	AddHouseClickListener(MarkerListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The GUID is the current time in milliseconds, written as decimal text.
		bundle.putString("GUID", System.currentTimeMillis()+"");
		bundle.putString("TITLE", null);
    	// The dialog is shown before the jump and is not dismissed here.
    	HomeApplication.showProgressDialog(fragment.activity, fragment.activity.getResources().getString(R.string.create_house));
    	C3DJumpUtils.searchHouseTo3D(fragment.activity, UseFloorToMyHouseActivity.class, bundle,3);
	}
}
