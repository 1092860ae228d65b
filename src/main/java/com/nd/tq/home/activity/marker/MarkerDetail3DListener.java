/*
 * Opens the 3D view for the marker loaded on the detail screen, passing MarkerDetailActivity as
 * the class argument.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;

class MarkerDetail3DListener implements View.OnClickListener {
	final MarkerDetailActivity activity;

	MarkerDetail3DListener(MarkerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Reads marker at click time, so it uses whatever LoadSuccessRunnable stored.
		C3DJumpUtils.markerStaticTo3D(activity.activity, activity.marker,
                MarkerDetailActivity.class);
	}
}
