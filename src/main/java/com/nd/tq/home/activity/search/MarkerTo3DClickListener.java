/*
 * Opens the row's marker in the 3D view when its button is clicked, after logging an analytics
 * action. The owner activity's goods value and UseFloorToMyHouseActivity are passed to the jump
 * helper.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;

class MarkerTo3DClickListener implements View.OnClickListener {
	final MarkerAdapter adapter;
	private final MarkerBean marker;
	
	MarkerTo3DClickListener(MarkerAdapter adapter, MarkerBean marker){
		this.adapter = adapter;
		this.marker = marker;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction("12720019000", "");
		C3DJumpUtils.markerStaticTo3D(adapter.fragment.activity, marker,
				UseFloorToMyHouseActivity.class, adapter.fragment.ownerActivity.goods);
	}
}
