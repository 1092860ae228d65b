package com.nd.tq.home.zxing;

import android.view.View;

/**
 * The title bar's right button: asks, on the overlay, whether to clear the history.
 */
class HistoryBackListener implements View.OnClickListener {

	final ScanHistoryActivity activity;

	HistoryBackListener(ScanHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.overlayLayout.setVisibility(View.VISIBLE);
	}
}
