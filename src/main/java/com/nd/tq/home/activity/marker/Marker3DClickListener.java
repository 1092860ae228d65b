/*
 * Opens the 3D view for one list row's marker, passing MyMarkerActivity as the class argument to
 * the jump helper.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.bean.MarkerBean;

class Marker3DClickListener implements View.OnClickListener {
	final MarkerListAdapter adapter;
	private final MarkerBean marker;

	Marker3DClickListener(MarkerListAdapter adapter, MarkerBean marker){
		this.adapter = adapter;
		this.marker = marker;
	}

	@Override
	public void onClick(View v) {
		C3DJumpUtils.markerStaticTo3D(adapter.activity.activity, marker, MyMarkerActivity.class);
	}
}
